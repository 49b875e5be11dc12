// Stand-in for the mini-game SDK's share template message; not the real SDK.
package x8;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBStringField;

public class e extends MessageMicro<e> {
    public final PBStringField templateId = new PBStringField("");
    public final PBStringField templateData = new PBStringField("");
}
