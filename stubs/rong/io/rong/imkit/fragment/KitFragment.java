// What the kit's two screens (ConversationFragment, ConversationListFragment) share: from the moment
// their view is made until it goes, they watch RongIM for new messages and user info and reload; and
// they sum up a message in one line.
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

abstract class KitFragment extends Fragment {

    private boolean observing;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    /** Reads what the screen shows again. */
    abstract void reload();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RongIM.getInstance().registerDataSetObserver(observer);
        observing = true;
    }

    @Override
    public void onDestroyView() {
        if (observing) {
            RongIM.getInstance().unregisterDataSetObserver(observer);
            observing = false;
        }
        super.onDestroyView();
    }

    /** The message's text, "[图片]" for an image, "" for none. */
    static String summary(Message message) {
        if (message == null) {
            return "";
        } else if (message.getContent() instanceof TextMessage) {
            return ((TextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof ImageMessage) {
            return "[图片]";
        }
        return "";
    }
}
