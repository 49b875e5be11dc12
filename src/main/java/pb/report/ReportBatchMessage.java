/*
 * Protobuf message for a batch of report records: a dcid number plus two repeated ReportData
 * fields, report_data and extinfo.
 */
package pb.report;

import common.ReportData;

import app.wire.field.FieldFactory;
import app.wire.field.Int32Field;
import app.wire.field.PbRepeatedField;

import com.tencent.mobileqq.pb.MessageMicro;

public final class ReportBatchMessage extends MessageMicro<ReportBatchMessage> {
    /**
     * Tags 8, 18 and 26 are fields 1, 2 and 3, with varint, length-delimited and length-delimited
     * wire types. They match the names by position, and dcid defaults to 0.
     */
    public static final MessageMicro.qm_a __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"dcid", "report_data", "extinfo"}, new Object[]{0, null, null}, ReportBatchMessage.class);
    public final Int32Field dcid = FieldFactory.initUInt32(0);
    public final PbRepeatedField<ReportData> extinfo = FieldFactory.initRepeatMessage(ReportData.class);
    public final PbRepeatedField<ReportData> report_data = FieldFactory.initRepeatMessage(ReportData.class);
}
