/*
 * ArrayAdapter for stored usernames that inflates item_username, lets ArrayAdapter fill the text
 * view with each string, and attaches a delete listener bound to the row position to each row's
 * close icon. The delete listener does its work through the public callback field.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;

import java.util.ArrayList;

public final class UsernameAdapter extends ArrayAdapter<String> {

    /**
     * Interface for selection listener
     */
    public interface SelectionListener {
    }

    /**
     * Callback consulted when an entry's delete icon is clicked
     */
    public SelectionListener callback;

    public UsernameAdapter(Context context, ArrayList<String> values) {
        // Passing the text view id lets ArrayAdapter bind each string itself inside the item
        // layout.
        super(context, R.layout.item_username, R.id.iu_tv_username, values);
    }

    /**
     * A new listener is set on every bind because recycled rows change position; each listener
     * keeps the position from the call that made it.
     */
    @NonNull
    @Override
    public final View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // build view
        View item = super.getView(position, convertView, parent);

        // init views
        ImageView delete = item.findViewById(R.id.iu_iv_close);

        // set listeners
        delete.setOnClickListener(new HistoryDeleteClickListener(this, position));

        return item;
    }
}
