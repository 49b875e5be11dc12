/*
 * Records tracker callbacks as EventLogEntry objects in the shared EventLogBuffer. enqueue turns
 * key/value pairs into a JSON object string, stamps it with the account mid and the current time,
 * and queues it. It flushes at once when asked, or when ten entries are pending. Each override
 * picks syg_-prefixed keys and decides whether its event flushes immediately.
 */
package app.sync;

import android.util.Pair;

import app.account.AccountManager;
import app.model.EventLogEntry;

import com.evledex.download.DownloadInfo;

public final class LocalEventTracker extends NoOpEventTracker {
    @SafeVarargs
    public static void enqueue(boolean immediateFlush, Pair<String, String>... extras) {
        StringBuilder ext = new StringBuilder("{");
        if (extras.length > 0) {
            for (Pair<String, String> extra : extras) {
                ext.append(String.format("\"%s\":\"%s\",", extra.first, extra.second));
            }
            // Drops the comma after the last pair; this step is skipped when there are no pairs,
            // so the opening brace survives.
            ext.deleteCharAt(ext.length() - 1);
        }
        ext.append("}");

        // The buffer is created on first use and then shared through the static field.
        if (EventLogBuffer.instance == null) {
            EventLogBuffer.instance = new EventLogBuffer();
        }
        final EventLogBuffer buffer = EventLogBuffer.instance;
        final EventLogEntry log = new EventLogEntry();
        log.eventParam = ext.toString();
        final String uid = AccountManager.getMidString();
        try {
            // A mid that is null or not numeric fails to parse and leaves log.mid unset instead of
            // aborting the event.
            log.mid = Long.parseLong(uid);
        } catch (Exception e) {
        }
        log.eventTime = System.currentTimeMillis();
        buffer.pendingEvents.add(log);

        // An immediate flush empties the queue, so the size check below normally finds fewer than
        // ten entries. Without it, the tenth pending entry, such as nine queued plus this one,
        // triggers the flush.
        if (immediateFlush) {
            buffer.flush();
        }

        if (buffer.pendingEvents.size() >= 10) {
            buffer.flush();
        }
    }

    @Override
    public final void activate() {
        // Activation has no extra fields, so the entry carries {} and is flushed at once.
        enqueue(true);
    }

    @Override
    public final void categoryListViewed(String gameCategoriesTitle) {
        // Events that pass false wait for a batch of ten or for the next flushing event, which
        // sends everything pending.
        enqueue(false, new Pair<>("syg_content_type", gameCategoriesTitle));
    }

    @Override
    public final void contentViewed(String gameName, String discount, String gameId, String gameType, boolean gift, boolean coupon) {
        enqueue(
                true,
                new Pair<>("syg_content_name", gameName),
                new Pair<>("syg_discount", discount),
                new Pair<>("syg_content_id", gameId),
                new Pair<>("syg_content_type", gameType),
                new Pair<>("syg_gift", gift ? "true" : "false"),
                new Pair<>("syg_coupon", coupon ? "true" : "false")
        );
    }

    @Override
    public final void registrationCompleted(String registrationMethod) {
        enqueue(true, new Pair<>("syg_registration_method", registrationMethod));
    }

    @Override
    public final void searchPerformed(String searchString, String choiceName, String choiceId) {
        enqueue(false,
                new Pair<>("syg_search_string", searchString),
                new Pair<>("syg_content_choice_name", choiceName),
                new Pair<>("syg_content_choice_id", choiceId)
        );
    }

    @Override
    public final void firstDownload(DownloadInfo downloadInfo) {
        // Discount and app id are converted to text with String.valueOf, and downloadInfo must not
        // be null.
        enqueue(
                true,
                new Pair<>("syg_content_name", downloadInfo.getAppName()),
                new Pair<>("syg_discount", String.valueOf(downloadInfo.getDiscount())),
                new Pair<>("syg_content_id", String.valueOf(downloadInfo.getAppid())),
                new Pair<>("syg_content_type", downloadInfo.getGameType())
        );
    }

    @Override
    public final void login(String loginMethod) {
        enqueue(true, new Pair<>("syg_login_method", loginMethod));
    }

    @Override
    public final void serviceButtonViewed(String contentType) {
        enqueue(false, new Pair<>("syg_content_type", contentType));
    }

    @Override
    public final void purchaseCompleted(int platform, String amount, String orderId) {
        enqueue(true, new Pair<>("syg_revenue", amount), new Pair<>("syg_order_id", orderId));
    }

    @Override
    public final void signInContentViewed() {
        enqueue(true);
    }

    @Override
    public final void newUserCompleted(int userType, int rewardType, String rewardAmount) {
        // Uses the same labels as AppsFlyerTracker: userType 2 gives 老用户 and others 新用户;
        // rewardType 1 gives 代金券 and others 乐币.
        String afUserType = userType == 2 ? "老用户" : "新用户";
        String afRewardType = rewardType == 1 ? "代金券" : "乐币";

        enqueue(
                true,
                new Pair<>("syg_uesr_type", afUserType),
                new Pair<>("syg_reward_type", afRewardType),
                new Pair<>("syg_reward_price", rewardAmount)
        );
    }

    @Override
    public final void personalQuickEnterViewed(String contentType) {
        enqueue(false, new Pair<>("syg_content_type", contentType));
    }

    @Override
    public final void quickEnterViewed(String contentType) {
        enqueue(false, new Pair<>("syg_content_type", contentType));
    }

    @Override
    public final void newUserIconViewed() {
        enqueue(true);
    }
}
