// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.InputProvider: a plugin of the
// conversation input bar. An ExtendProvider is a button of the bar; when tapped it may start another
// screen and, with its result, send a message into the conversation the bar belongs to.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public abstract class InputProvider {

    public InputProvider(RongContext context) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        private ConversationFragment currentFragment;

        public ExtendProvider(RongContext context) {
            super(context);
        }

        /** The label of the plugin button. */
        public abstract String getTitle();

        /** The plugin button of fragment's input bar was tapped. */
        public void onPluginClick(ConversationFragment fragment, View view) {
            currentFragment = fragment;
            onPluginClick(view);
        }

        protected abstract void onPluginClick(View view);

        /** The result of a screen started with startActivityForResult. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        protected void startActivityForResult(Intent intent, int requestCode) {
            if (currentFragment != null) {
                currentFragment.startActivityForResult(this, intent, requestCode);
            }
        }

        /** Sends content into the conversation whose plugin was tapped; false when it could not be sent. */
        protected boolean sendMessage(MessageContent content) {
            ConversationFragment fragment = currentFragment;
            if (fragment == null || fragment.getTargetId() == null) {
                return false;
            }
            return RongIM.getInstance().sendMessage(
                    Message.obtain(fragment.getTargetId(), fragment.getConversationType(), content));
        }
    }
}
