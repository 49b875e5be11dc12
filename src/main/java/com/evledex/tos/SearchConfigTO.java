/*
 * Carries the search configuration: the guide text for the search bar, one recommended game and a
 * list of hot searches. It is written to a Parcel as a string, then a nested parcelable, then a
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索配置信息
 */

public class SearchConfigTO implements Parcelable {
    /**
     * 搜索栏引导文案
     */
    private String searchBarCopy;
    /**
     * 搜索栏推荐游戏
     */
    private SimpleGameTO searchBarGame;
    /**
     * 热搜列表
     */
    private List<SimpleGameTO> searchHot;

    public String getSearchBarCopy() {
        return searchBarCopy;
    }

    public void setSearchBarCopy(String searchBarCopy) {
        this.searchBarCopy = searchBarCopy;
    }

    public SimpleGameTO getSearchBarGame() {
        return searchBarGame;
    }

    public void setSearchBarGame(SimpleGameTO searchBarGame) {
        this.searchBarGame = searchBarGame;
    }

    public List<SimpleGameTO> getSearchHot() {
        return searchHot;
    }

    public void setSearchHot(List<SimpleGameTO> searchHot) {
        this.searchHot = searchHot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchBarCopy);
        dest.writeParcelable(this.searchBarGame, flags);
        // writeList stores each element with its type, so every entry must be something Parcel can
        // write, such as the SimpleGameTO values this list is declared to hold.
        dest.writeList(this.searchHot);
    }

    /**
     * Leaves all three fields null.
     */
    public SearchConfigTO() {
    }

    public SearchConfigTO(Parcel in) {
        this.searchBarCopy = in.readString();
        this.searchBarGame = in.readParcelable(SimpleGameTO.class.getClassLoader());
        // readList appends into an existing list rather than creating one, so the list is built
        // first; after reading, searchHot is a fresh ArrayList and not the instance that was
        // written.
        this.searchHot = new ArrayList<>();
        in.readList(this.searchHot, SimpleGameTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchConfigTO> CREATOR = new Parcelable.Creator<SearchConfigTO>() {
        @Override
        public SearchConfigTO createFromParcel(Parcel source) {
            return new SearchConfigTO(source);
        }

        @Override
        public SearchConfigTO[] newArray(int size) {
            return new SearchConfigTO[size];
        }
    };
}
