/*
 * Shows user-name strings in a list where tapping a row's close icon reports that row's position
 * to the listener set through setCloseListener.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evledex.R;

import java.util.List;

public class UserNameAdapter extends ArrayAdapter<String> {

    private onCloseClickListener mListener;

    public UserNameAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public void setCloseListener(onCloseClickListener listener){
        mListener=listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Relies on ArrayAdapter for the row and its text. The row layout must contain
        // iu_iv_close, or iv_close is null and the next call throws.
        View view = super.getView(position, convertView, parent);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iu_iv_close);
        // A new listener is attached on each bind, so a recycled row reports its current position.
        // With no listener set, the click does nothing.
        iv_close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose(position);
            }
        });
        return view;
    }

    public interface onCloseClickListener {
        void onClose(int position);
    }

}
