package proto;

import com.tencent.mobileqq.pb.MessageMicro;

/**
 * Protobuf message of a mini app's info (the SDK's StApiAppInfo), as the app-info cache keeps it.
 */
public final class MiniAppInfoProto extends MessageMicro<MiniAppInfoProto> {
    public MiniAppInfoProto() {
    }
}
