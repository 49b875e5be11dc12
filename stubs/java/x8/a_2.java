// Stand-in for the mini-game SDK's share message; not the real SDK.
package x8;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBMessageField;
import com.tencent.mobileqq.pb.PBStringField;

public class a_2 extends MessageMicro<a_2> {
    public final PBStringField appid = new PBStringField("");
    public final PBStringField title = new PBStringField("");
    public final PBStringField desc = new PBStringField("");
    public final PBInt32Field time = new PBInt32Field();
    public final PBInt32Field scene = new PBInt32Field();
    public final PBInt32Field templetType = new PBInt32Field();
    public final PBInt32Field businessType = new PBInt32Field();
    public final PBStringField picUrl = new PBStringField("");
    public final PBStringField jumpUrl = new PBStringField("");
    public final PBStringField iconUrl = new PBStringField("");
    public final PBInt32Field verType = new PBInt32Field();
    public final PBStringField versionId = new PBStringField("");
    public final PBInt32Field shareType = new PBInt32Field();
    public final PBInt32Field withShareTicket = new PBInt32Field();
    public final PBStringField webURL = new PBStringField("");
    public final PBMessageField<e> template = new PBMessageField<>();
    public final PBStringField rcvOpenId = new PBStringField("");
}
