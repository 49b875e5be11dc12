// Stand-in for the mini-game SDK; not the real SDK.
package cooperation.vip.pb;

import com.tencent.mobileqq.pb.MessageMicro;

/** Protobuf messages of the TianShu ad service. */
public final class TianShuAccess {
    private TianShuAccess() {
    }

    /** One ad as the service delivers it. */
    public static final class AdItem extends MessageMicro<AdItem> {
    }
}
