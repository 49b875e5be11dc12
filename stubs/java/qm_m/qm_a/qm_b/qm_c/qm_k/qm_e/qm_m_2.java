// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_c.qm_k.qm_e;

import android.os.Parcel;
import android.os.Parcelable;

/** The SDK's resource pre-cache manager. */
public class qm_m_2 {
    /** At most this many resources are pre-cached per launch. */
    public static int e = 3;

    /** A pre-cached resource record, kept as a Parcelable file. */
    public static class qm_c implements Parcelable {
        public String url;
        public String filePath;
        public long time;

        public qm_c() {
        }

        protected qm_c(Parcel in) {
            url = in.readString();
            filePath = in.readString();
            time = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(filePath);
            dest.writeLong(time);
        }

        public static final Creator<qm_c> CREATOR = new Creator<qm_c>() {
            @Override
            public qm_c createFromParcel(Parcel in) {
                return new qm_c(in);
            }

            @Override
            public qm_c[] newArray(int size) {
                return new qm_c[size];
            }
        };
    }
}
