/*
 * Round-trips one limit buy order. It fills a mutable new-order request and encodes it at offset 0
 * of a 1024-byte heap buffer. It then decodes it back from the same offset and prints the byte
 * count and the decoded fields.
 */
import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.ember.message.EmberDecoder;
import lansaren.ember.message.EmberEncoder;
import lansaren.ember.message.trade.MutableOrderNewRequest;
import lansaren.ember.message.trade.OrderNewRequest;
import lansaren.ember.message.trade.OrderType;
import lansaren.ember.message.trade.Side;

/** Builds a new-order request, encodes it into a buffer with EmberEncoder and reads it back with EmberDecoder. */
public class OrderRoundTrip {

    public static void main(String[] args) {
        MutableOrderNewRequest order = new MutableOrderNewRequest();
        order.setOrderId("order-1");
        order.setSymbol("AAPL");
        order.setSide(Side.BUY);
        order.setOrderType(OrderType.LIMIT);
        order.setQuantity(100);
        order.setLimitPrice(18725);

        // Encoding and decoding share this one buffer, so the decoder reads exactly the bytes the
        // encoder wrote.
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[1024]);
        // Encoding began at offset 0, so the returned end offset doubles as the encoded length
        // printed below.
        int end = EmberEncoder.INSTANCE.encode(order, buffer, 0);

        // The cast throws ClassCastException if the decoded message is of any other type.
        OrderNewRequest back = (OrderNewRequest) new EmberDecoder().decode(buffer, 0);
        System.out.println("encoded " + end + " bytes; decoded " + back.getClass().getSimpleName() + ": "
            + back.getOrderId() + " " + back.getSide() + " " + back.getQuantity() + " " + back.getSymbol()
            + " " + back.getOrderType() + " at " + back.getLimitPrice());
    }
}
