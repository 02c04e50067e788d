/*
 * Says how a multi-leg trade is reported: as one security, per leg, or as multi-leg.
 */
package lansaren.ember.message.trade;

public enum MultiLegReportingType {
    SINGLE_SECURITY,
    INDIVIDUAL_LEG,
    MULTI_LEG
}
