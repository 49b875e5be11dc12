package app.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evledex.nets.SygNetService;
import com.evledex.tos.CategoryTO;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.account.AccountManager;
import app.util.DialogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Runs the requests of ApiClient's services: on the io scheduler, delivered on the main thread,
 * each observer filed under its owner so that cancel(owner) disposes everything the owner
 * started.
 */
public final class RequestHelper {
    /** Owner → observers of the requests it started. */
    public static HashMap<Object, List<ApiObserver>> requestMap = new HashMap<>();

    /** Channel of the message server; the same values are used by SygNetService. */
    private static final String MSG_CHANNEL_CODE = "Qu00A78bf5F0";
    private static final int MSG_CHANNEL_ID = 17;
    private static final String MSG_APP_ID = "11528";

    private RequestHelper() {
    }

    public static void subscribe(Observable observable, ApiObserver observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addObserver(observer);
    }

    public static void request(Observable observable, ApiObserver observer) {
        subscribe(observable, observer);
    }

    public static void execute(Observable observable, ApiObserver observer) {
        subscribe(observable, observer);
    }

    public static void send(Observable observable, ApiObserver observer) {
        subscribe(observable, observer);
    }

    public static void enqueue(Observable observable, ApiObserver observer) {
        subscribe(observable, observer);
    }

    public static void bind(Observable observable, ApiObserver observer) {
        subscribe(observable, observer);
    }

    /** Shows the loading dialog over the owner's screen until the request ends. */
    public static void enqueueWithDialogAndToast(Observable observable, ApiObserver observer) {
        Activity activity = null;
        if (observer.owner instanceof Activity) {
            activity = (Activity) observer.owner;
        } else if (observer.owner instanceof Fragment) {
            activity = ((Fragment) observer.owner).getActivity();
        }
        if (activity != null) {
            DialogUtil.showLoadingDialog(activity, "");
            observable = observable.observeOn(AndroidSchedulers.mainThread())
                    .doFinally(DialogUtil::dismissLoadingDialog);
        }
        subscribe(observable, observer);
    }

    /** Files the observer under its owner; observers without an owner cannot be cancelled. */
    public static void addObserver(ApiObserver observer) {
        if (observer == null || observer.owner == null) {
            return;
        }
        List<ApiObserver> list = requestMap.get(observer.owner);
        if (list == null) {
            list = new ArrayList<>();
            requestMap.put(observer.owner, list);
        }
        // finished requests are dropped while filing a new one
        Iterator<ApiObserver> it = list.iterator();
        while (it.hasNext()) {
            ApiObserver each = it.next();
            if (each.disposable != null && each.disposable.isDisposed()) {
                it.remove();
            }
        }
        list.add(observer);
    }

    /** Disposes every request the owner started. */
    public static void cancel(Object owner) {
        List<ApiObserver> list = requestMap.remove(owner);
        if (list != null) {
            for (ApiObserver observer : list) {
                observer.dispose();
            }
        }
    }

    public static void cancelRequests(Object owner) {
        cancel(owner);
    }

    // ---- requests that hide their endpoint ----

    public static void sendSms(String phone, String businessCode, GtInfoTO gtInfo, ApiObserver observer) {
        // Nulls, not empty strings, are sent when no captcha was done.
        String challenge = null;
        String validate = null;
        String seccode = null;
        if (gtInfo != null) {
            challenge = gtInfo.getGeetest_challenge();
            validate = gtInfo.getGeetest_validate();
            seccode = gtInfo.getGeetest_seccode();
        }
        subscribe(ApiClient.getServiceC().sendSms(phone, businessCode, challenge, validate, seccode), observer);
    }

    public static void requestSmsCode(String phone, String businessCode, GtInfoTO gtInfo, ApiObserver observer) {
        sendSms(phone, businessCode, gtInfo, observer);
    }

    public static void requestGrab(long giftId, GtInfoTO gtInfo, ApiObserver observer) {
        // Without captcha data the three captcha values go out as empty strings.
        String challenge = "";
        String validate = "";
        String seccode = "";
        if (gtInfo != null) {
            challenge = gtInfo.getGeetest_challenge();
            validate = gtInfo.getGeetest_validate();
            seccode = gtInfo.getGeetest_seccode();
        }
        subscribe(ApiClient.getServiceB().grabGift(giftId, challenge, validate, seccode), observer);
    }

    public static void grabGift(long giftId, GtInfoTO gtInfo, ApiObserver observer) {
        requestGrab(giftId, gtInfo, observer);
    }

    public static void receiveGift(int giftId, int appId, ApiObserver observer) {
        subscribe(ApiClient.getServiceB().applyGift(String.valueOf(giftId), String.valueOf(appId)), observer);
    }

    public static void requestMessages(int msgType, int page, int size, ApiObserver observer) {
        subscribe(ApiClient.getInstance().serviceG.getMessages(MSG_CHANNEL_CODE, AccountManager.getMidString(),
                page, size, msgType, MSG_CHANNEL_ID, AccountManager.getToken(), MSG_APP_ID), observer);
    }

    public static void loadMessages(int msgType, int page, int size, ApiObserver observer) {
        requestMessages(msgType, page, size, observer);
    }

    /** Uploads a feedback image: the file as image/jpg part "file", then the fixed text parts. */
    public static void uploadImage(File file, ApiObserver observer) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        subscribe(ApiClient.getServiceB().uploadImage(filePart, text("djadmin"), text("1702"),
                text(AccountManager.getMidString()), text(String.valueOf(false)), text(String.valueOf(false)),
                text("image")), observer);
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value == null ? "" : value);
    }

    /**
     * One page of a category as CategoryTO rows. Page 1 is the category page (recommended games,
     * then all games under headers); later pages continue the tag's game list.
     */
    public static void requestCategoryPage(int pageOneId, int categoryTagId, String sourceType, int page,
                                           ApiObserver observer) {
        Observable<ResponseTO<PageTO<CategoryTO>>> observable;
        if (page == 1) {
            observable = ApiClient.getServiceB().getCategoryPage(pageOneId).map(SygNetService::toCategoryPage);
        } else {
            observable = ApiClient.getServiceB().getGameList(categoryTagId, CategoryTagTO.getGameSourceType(sourceType),
                    page, 20).map(SygNetService::toCategoryGames);
        }
        subscribe(observable, observer);
    }
}
