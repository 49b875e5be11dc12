/*
 * ApiObserver that receives the sign-info response requested by SignFragment and writes it into
 * the fragment's adapter, signDayText and rule fields. Every path, success, unsuccessful response
 * or error, ends the fragment's loading state.
 */
package com.evledex.uis.fragment;

import android.widget.TextView;

import app.net.ApiObserver;
import app.util.UiUtils;

import com.dorrevik.syg.R;
import com.evledex.tos.QsSignTo;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SignTo;

import java.util.List;

public final class SignCallback extends ApiObserver {
    public final SignFragment fragment;

    public SignCallback(SignFragment fragment, Object tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public final void onNext(Object o) {
        ResponseTO responseTO = (ResponseTO) o;
        SignFragment fragment = this.fragment;

        if (responseTO != null && responseTO.success()) {
            fragment.endLoading();
            SignTo data = (SignTo) responseTO.getData();
            List<QsSignTo> data2 = data.getList();
            int days = data.getDays();
            // A state-4, day-8 item is appended, the same trailing cell SignFragment adds after
            // its seven placeholder days, so the grid keeps that last cell after the server list
            // replaces the placeholders.
            QsSignTo to = new QsSignTo();
            to.setState(4);
            to.setDay(8);
            // The server's list is changed in place before it is given to the adapter.
            data2.add(to);
            fragment.adapter.setNewData(data2);
            // Both strings are formatted with days, and that number is highlighted in the accent
            // colour; with days 3 the text "3" is highlighted.
            int strId = data.isComplete() ? R.string.sign_days : R.string.sign_days_no;
            String text = fragment.getString(strId, days);
            TextView signDayText = fragment.signDayText;
            signDayText.setText(UiUtils.highlightText(
                    fragment.getResources().getColor(R.color.colorAccent),
                    text,
                    String.valueOf(days)
            ));
            fragment.rule = data.getRule();
        } else {
            fragment.endLoading();
        }
    }

    @Override
    public final void onError(Throwable e) {
        this.fragment.endLoading();
    }
}
