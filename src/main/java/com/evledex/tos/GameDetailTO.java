/*
 * Aggregates the data for one game's detail: the base game record, open-server entries,
 * screenshots and videos, vouchers, member prices, bargain discount, subscription info, notice
 * lists and tasks. It moves this data between components as a Parcelable. Gson fills the fields
 * from JSON, and three notice lists are bound to explicit key names. writeToParcel and the Parcel
 * constructor must visit the parceled fields in the same sequence because a Parcel stores values
 * by position only. Single objects go through writeParcelable/readParcelable and lists through
 * writeTypedList/createTypedArrayList.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GameDetailTO implements Parcelable {

    /**
     * Base record of the game. It is written first in the parcel and read first in the
     * constructor, so the other values follow it.
     */
    private GameTO resourceTO;
    /**游戏开服列表*/
    private List<OpenServerTO> memorabiliaDetail;
    /**游戏截图与视频*/
    private VideoAndSnapTO snapShotAndVideos;
    /**游戏兑换代金券*/
    private List<GameCouponTO> sygVoucher;
    /**单个游戏下的所有代金券*/
    private List<AllVoucherTo> sygVoucherInfo;
    /**游戏会员价格*/
    private List<VipPriceTO> itemsPriceTOs;
    /**游戏砍价折扣*/
    private GameDetailBargainTo bargainDiscountGameDetail;
    /**游戏预约*/
    private GamedetailSubscribeGame subscribeGameDetail;
    /** 福利活动资讯 */
    @SerializedName("welfareActiviteNewsList")
    private List<GameNoticeTO> welfareActiviteNewsList;
    /** 有效公告 */
    @SerializedName("validNoticeNewsList")
    private List<GameNoticeTO> validNoticeNewsList;
    /** 已过期公告 */
    @SerializedName("expireNoticeNewsList")
    private List<GameNoticeTO> expireNoticeNewsList;
    /** 游戏任务 */
    private List<TaskTO> tasks;




    /**
     * Rebuilds the object from a Parcel written by writeToParcel, reading eleven values in the
     * same order. A list written as null comes back null and an empty list comes back empty, and
     * readParcelable returns null for an object written as null.
     */
    public GameDetailTO(Parcel in) {
        // The class loader lets readParcelable resolve and instantiate the GameTO class named in
        // the parcel.
        resourceTO=in.readParcelable(GameTO.class.getClassLoader());
        // Lists are rebuilt through the element type's CREATOR, so each element type's own read
        // order must match its write order.
        memorabiliaDetail=in.createTypedArrayList(OpenServerTO.CREATOR);
        snapShotAndVideos=in.readParcelable(VideoAndSnapTO.class.getClassLoader());
        sygVoucher=in.createTypedArrayList(GameCouponTO.CREATOR);
        sygVoucherInfo=in.createTypedArrayList(AllVoucherTo.CREATOR);
        itemsPriceTOs=in.createTypedArrayList(VipPriceTO.CREATOR);
        bargainDiscountGameDetail=in.readParcelable(GameDetailBargainTo.class.getClassLoader());
        subscribeGameDetail=in.readParcelable(GamedetailSubscribeGame.class.getClassLoader());
        // The three notice lists share one element type, so only their position tells them apart.
        // Swapping two reads or two writes would silently swap the lists' contents.
        welfareActiviteNewsList=in.createTypedArrayList(GameNoticeTO.CREATOR);
        validNoticeNewsList=in.createTypedArrayList(GameNoticeTO.CREATOR);
        expireNoticeNewsList=in.createTypedArrayList(GameNoticeTO.CREATOR);

    }

    @Override
    public int describeContents() {
        // No file descriptors are placed in the parcel.
        return 0;
    }

    public GameDetailBargainTo getBargainDiscountGameDetail() {
        return bargainDiscountGameDetail;
    }

    public List<GameNoticeTO> getExpireNoticeNewsList() {
        return expireNoticeNewsList;
    }

    public List<VipPriceTO> getItemsPriceTOs() {
        return itemsPriceTOs;
    }

    public List<OpenServerTO> getMemorabiliaDetail() {
        return memorabiliaDetail;
    }

    public GameTO getResourceTO() {
        return resourceTO;
    }

    public VideoAndSnapTO getSnapShotAndVideos() {
        return snapShotAndVideos;
    }

    public GamedetailSubscribeGame getSubscribeGameDetail() {
        return subscribeGameDetail;
    }

    public List<GameCouponTO> getSygVoucher() {
        return sygVoucher;
    }

    public List<AllVoucherTo> getSygVoucherInfo() {
        return sygVoucherInfo;
    }

    public List<TaskTO> getTasks() {
        return tasks;
    }

    public List<GameNoticeTO> getValidNoticeNewsList() {
        return validNoticeNewsList;
    }

    public List<GameNoticeTO> getWelfareActiviteNewsList() {
        return welfareActiviteNewsList;
    }

    public void setBargainDiscountGameDetail(GameDetailBargainTo bargainDiscountGameDetail) {
        this.bargainDiscountGameDetail = bargainDiscountGameDetail;
    }

    public void setExpireNoticeNewsList(List<GameNoticeTO> expireNoticeNewsList) {
        this.expireNoticeNewsList = expireNoticeNewsList;
    }

    public void setItemsPriceTOs(List<VipPriceTO> itemsPriceTOs) {
        this.itemsPriceTOs = itemsPriceTOs;
    }

    public void setMemorabiliaDetail(List<OpenServerTO> memorabiliaDetail) {
        this.memorabiliaDetail = memorabiliaDetail;
    }

    public void setResourceTO(GameTO resourceTO) {
        this.resourceTO = resourceTO;
    }

    public void setSnapShotAndVideos(VideoAndSnapTO snapShotAndVideos) {
        this.snapShotAndVideos = snapShotAndVideos;
    }

    public void setSubscribeGameDetail(GamedetailSubscribeGame subscribeGameDetail) {
        this.subscribeGameDetail = subscribeGameDetail;
    }

    public void setSygVoucher(List<GameCouponTO> sygVoucher) {
        this.sygVoucher = sygVoucher;
    }

    public void setSygVoucherInfo(List<AllVoucherTo> sygVoucherInfo) {
        this.sygVoucherInfo = sygVoucherInfo;
    }

    public void setTasks(List<TaskTO> tasks) {
        this.tasks = tasks;
    }

    public void setValidNoticeNewsList(List<GameNoticeTO> validNoticeNewsList) {
        this.validNoticeNewsList = validNoticeNewsList;
    }

    public void setWelfareActiviteNewsList(List<GameNoticeTO> welfareActiviteNewsList) {
        this.welfareActiviteNewsList = welfareActiviteNewsList;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(resourceTO,flags);
        dest.writeTypedList(memorabiliaDetail);
        dest.writeParcelable(snapShotAndVideos,flags);
        dest.writeTypedList(sygVoucher);
        dest.writeTypedList(sygVoucherInfo);
        dest.writeTypedList(itemsPriceTOs);
        // The nested bargain object's own writeToParcel runs here, so its field order also becomes
        // part of this parcel's layout.
        dest.writeParcelable(bargainDiscountGameDetail,flags);
        dest.writeParcelable(subscribeGameDetail,flags);
        dest.writeTypedList(welfareActiviteNewsList);
        dest.writeTypedList(validNoticeNewsList);
        dest.writeTypedList(expireNoticeNewsList);

    }

    /**
     * The framework uses this to rebuild a GameDetailTO from a Parcel or to allocate an array of
     * them.
     */
    public static final Creator<GameDetailTO> CREATOR = new Creator<GameDetailTO>() {
        @Override
        public GameDetailTO createFromParcel(Parcel source) {
            return new GameDetailTO(source);
        }

        @Override
        public GameDetailTO[] newArray(int size) {
            return new GameDetailTO[size];
        }
    };
}
