package lansaren.ember.message.risk;

public final class RiskTableCommandTypeCodec {
    
    private static final byte DECODE_ERROR = (byte) -1;
    private static final RiskTableCommandType [] TABLE = RiskTableCommandType.values ();
    
    public static byte encode (RiskTableCommandType value) {
        return value == null ? DECODE_ERROR : (byte) value.ordinal ();
    }
        
    public static RiskTableCommandType decode (byte value) {
        return value == DECODE_ERROR ? null : TABLE [value];
    }
    
}
