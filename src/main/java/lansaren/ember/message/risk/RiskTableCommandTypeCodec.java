/*
 * Maps command types to one byte and back: null becomes -1, anything else its enum ordinal, so
 * reordering enum constants changes what stored bytes mean.
 */
package lansaren.ember.message.risk;

public final class RiskTableCommandTypeCodec {
    
    private static final byte NULL = -1;
    private static final RiskTableCommandType [] TABLE = RiskTableCommandType.values ();
    
    public static byte encode (RiskTableCommandType value) {
        return value == null ? NULL : (byte) value.ordinal ();
    }
        
    public static RiskTableCommandType decode (byte value) {
        return value == NULL ? null : TABLE [value];
    }
    
}
