/*
 * Checks each enum codec named in CODECS by reflection, calling its static encode and decode
 * methods. Every constant of the type that decode returns must encode to a byte that decodes back
 * to the same constant. Null must encode to -1, and -1 must decode to null.
 */
package lansaren.ember.message;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class EnumCodecTest {

    /**
     * Names are relative to lansaren.ember.message, and a leading "../" climbs one package up.
     */
    private static final List<String> CODECS = List.of(
        "risk.KillSwitchActionCodec", "risk.ProjectionKeyCodec", "risk.RiskTableCommandTypeCodec",
        "service.ServiceTypeCodec",
        "smd.InstrumentTypeCodec", "smd.CurrencyTypeCodec", "smd.OptionContractTypeCodec", "smd.OptionTypeCodec",
        "smd.OptionPeriodicityCodec",
        "trade.AggressorIndicatorCodec", "trade.CancelTypeCodec", "trade.ContingencyTypeCodec",
        "trade.MassCancelTypeCodec", "trade.MultiLegReportingTypeCodec", "trade.OrderEventTypeCodec",
        "trade.OrderFlagsCodec", "trade.OrderRestateReasonTypeCodec", "trade.OrderStatusCodec",
        "trade.OrderTypeCodec", "trade.SessionStatusCodec", "trade.SideCodec", "trade.TimeInForceCodec",
        "../anvil.message.NodeStatusCodec", "../cluster.message.ClusterNodeStatusCodec");

    @Test
    void everyValueComesBackAsItselfAndNullIsWrittenAsMinusOne() throws Exception {
        for (String name : CODECS) {
            // For "../anvil.message.NodeStatusCodec", the joined name is
            // "lansaren.ember.message.../anvil.message.NodeStatusCodec". Removing
            // "ember.message.../" leaves "lansaren.anvil.message.NodeStatusCodec".
            Class<?> codec = Class.forName(("lansaren.ember.message." + name).replace("ember.message.../", ""));
            Method decode = codec.getMethod("decode", byte.class);
            // The enum type is taken from the return type of decode, so encode is looked up with
            // exactly that parameter type.
            Class<?> type = decode.getReturnType();
            Method encode = codec.getMethod("encode", type);
            for (Object value : type.getEnumConstants()) {
                byte written = (byte) encode.invoke(null, value);
                assertSame(value, decode.invoke(null, written), name);
            }
            // The cast to Object passes null as a single argument rather than as a null varargs
            // array.
            assertEquals((byte) -1, encode.invoke(null, (Object) null), name);
            assertNull(decode.invoke(null, (byte) -1), name);
        }
    }
}
