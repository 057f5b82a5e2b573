/*
 * Builds a full-window prompt dialog with an optional title, a message and one or two buttons.
 * Callers get the static Builder from getDialogInstance(), chain setters (setContext first, since
 * create() needs it), then call create() and show() on the result. create() inflates
 * toast_dialog_v2 and applies only the values that differ from their "unset" markers. It then
 * records the dialog in the builder, and the default button listeners and closeDialog() dismiss
 * that dialog. When the recorded dialog detaches from its window, the static builder is swapped
 * for a new one, which drops every earlier setting.
 */
package com.dratevex.ielts.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratevex.ielts.R;
import com.dratevex.ielts.utils.ScreenUtil;

/**
 * Dialog that removes its own decor padding and fills the window on show(), and keeps one
 * process-wide Builder that getDialogInstance() hands out.
 */
public class ToastDialogV2 extends Dialog {
    /**
     * create() reads btnStatus as TOAST_SINGLE_BTN or TOAST_MULTIPLE_BTN (one or two buttons), and
     * containsTitle as TOAST_CONTAIN_TITLE or TOAST_NOT_CONTAIN_TITLE (show or hide the title).
     */
    public static final int TOAST_CONTAIN_IMG = 276;
    public static final int TOAST_CONTAIN_TITLE = 275;
    public static final int TOAST_MULTIPLE_BTN = 274;
    public static final int TOAST_NOT_CONTAIN_IMG = 278;
    public static final int TOAST_NOT_CONTAIN_TITLE = 277;
    public static final int TOAST_SINGLE_BTN = 273;
    /**
     * Shared by all callers. It is created lazily by getDialogInstance() and replaced in
     * onDetachedFromWindow() once the dialog it last created detaches.
     */
    public static Builder builder;

    /**
     * Holds the dialog settings plus the views and dialog from the latest create() call. Setters
     * only store values; nothing reaches the views until create() runs.
     */
    public static class Builder {
        private String after;
        private String before;
        private TextView btnLeft;
        private TextView btnRight;
        /**
         * One button by default: create() hides the left button unless this is set to
         * TOAST_MULTIPLE_BTN.
         */
        private int btnStatus = TOAST_SINGLE_BTN;
        private int containsImg = 278;
        private int containsTitle = TOAST_NOT_CONTAIN_TITLE;
        private Context context;
        /**
         * The dialog from the latest create(). It stays null before the first create(), so
         * closeDialog() and the default listeners do nothing until then.
         */
        private ToastDialogV2 dialogV2;
        /**
         * Zero (Gravity.NO_GRAVITY) means unset, and create() applies this only when it is greater
         * than zero.
         */
        private int gravity;
        private String imageUrl;
        /**
         * Line-spacing multiplier, applied only when greater than zero with no extra spacing; for
         * example 1.5 spaces lines at 150% of the font height.
         */
        private float lienSpace = 0.0f;
        private String mainBtnText;
        /**
         * -1 marks "keep the layout colour" for all four colour fields. As an ARGB int, -1 is
         * opaque white (0xFFFFFFFF), so passing that white leaves the layout colour in place.
         */
        private int mainColor = -1;
        private android.view.View.OnClickListener mainClickListener;
        private int msgColor = -1;
        private String message;
        private Spanned message_sp;
        private int secondColor = -1;
        private String secondaryBtnText;
        private android.view.View.OnClickListener secondaryClickListener;
        private SpannableString spannableString;
        private SpannableString spannableStringTitle;
        /**
         * Applied through TextView.setTextSize(float), so the value is in sp, and only when
         * greater than zero.
         */
        private float textSize;
        private String title;
        private int titleColor = -1;
        private android.view.View.OnClickListener tvMessageClickListener;
        /**
         * Filled by create() from the inflated layout; before the first create() it is null.
         */
        private TextView tvMsg;
        private TextView tvTitle;

        /**
         * Default message listener that does nothing. Installing it still makes the message view
         * clickable, so taps on it are consumed.
         */
        class MessageClickListener implements android.view.View.OnClickListener {
            MessageClickListener() {
            }

            @Override
            public void onClick(View v) {
            }
        }

        /**
         * Default for the right button when no main listener is set. It dismisses the builder's
         * latest dialog, which is a different dialog from the tapped one if create() ran again
         * since.
         */
        class MainClickListener implements android.view.View.OnClickListener {
            MainClickListener() {
            }

            @Override
            public void onClick(View v) {
                if (Builder.this.dialogV2 != null) {
                    Builder.this.dialogV2.dismiss();
                }
            }
        }

        /**
         * Default for the left button in TOAST_MULTIPLE_BTN mode. Like the main default, it
         * dismisses whatever dialog the builder recorded last.
         */
        class SecondaryClickListener implements android.view.View.OnClickListener {
            SecondaryClickListener() {
            }

            @Override
            public void onClick(View v) {
                if (Builder.this.dialogV2 != null) {
                    Builder.this.dialogV2.dismiss();
                }
            }
        }

        /**
         * Returns null until create() has run, and afterwards the dialog from the most recent
         * create().
         */
        public ToastDialogV2 getDialogV2() {
            return this.dialogV2;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMainBtnText(String mainBtnText) {
            this.mainBtnText = mainBtnText;
            return this;
        }

        public Builder setSecondaryBtnText(String secondaryBtnText) {
            this.secondaryBtnText = secondaryBtnText;
            return this;
        }

        public Builder setMainClickListener(android.view.View.OnClickListener mainClickListener) {
            this.mainClickListener = mainClickListener;
            return this;
        }

        public Builder setMessageClickListener(android.view.View.OnClickListener tvMessageClickListener) {
            this.tvMessageClickListener = tvMessageClickListener;
            return this;
        }

        public Builder setSecondaryClickListener(android.view.View.OnClickListener secondaryClickListener) {
            this.secondaryClickListener = secondaryClickListener;
            return this;
        }

        public Builder setContentLineSpace(float lienSpace) {
            this.lienSpace = lienSpace;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage_sp(Spanned spanned) {
            this.message_sp = spanned;
            return this;
        }

        public Builder setContainsImg(int containsImg) {
            this.containsImg = containsImg;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setImageContext(SpannableString spannableString, String before, String after) {
            this.spannableString = spannableString;
            this.before = before;
            this.after = after;
            return this;
        }

        public Builder setBtnStatus(int btnStatus) {
            this.btnStatus = btnStatus;
            return this;
        }

        public Builder setContainsTitle(int containsTitle) {
            this.containsTitle = containsTitle;
            return this;
        }

        public Builder setImageTitle(SpannableString spannableString) {
            this.spannableStringTitle = spannableString;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMainColor(int color) {
            this.mainColor = color;
            return this;
        }

        public Builder setSecondColor(int color) {
            this.secondColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMsgColor(int color) {
            this.msgColor = color;
            return this;
        }

        /**
         * Dismisses only the most recently created dialog. Before the first create() it is a
         * no-op.
         */
        public void closeDialog() {
            if (this.dialogV2 != null) {
                this.dialogV2.dismiss();
            }
        }

        /**
         * Builds a dialog that the back key and outside taps cannot cancel.
         */
        public ToastDialogV2 create() {
            return create(false);
        }

        /**
         * The flag becomes the dialog's cancelable setting. Each call inflates a new view tree,
         * rebinds the view fields and replaces the recorded dialog, so earlier dialogs lose their
         * link to the builder.
         */
        public ToastDialogV2 create(boolean bool) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. A null context
            // throws NullPointerException here.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            ToastDialogV2 dialogV2 = new ToastDialogV2(this.context, R.style.Dialog, bool);
            // With a null root the layout's own root LayoutParams are not applied; show() later
            // sets the window to MATCH_PARENT instead.
            View layout = inflater.inflate(R.layout.toast_dialog_v2, null);
            this.tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            this.tvMsg = (TextView) layout.findViewById(R.id.tv_msg);
            this.btnLeft = (TextView) layout.findViewById(R.id.btn_left);
            this.btnRight = (TextView) layout.findViewById(R.id.btn_right);
            // Caps the message at 65% of the screen height; for example a 2000 px screen gives
            // 2000 × 0.65 = 1300 px.
            this.tvMsg.setMaxHeight((int) (((double) ScreenUtil.getScreenHeight(this.context)) * 0.65d));
            // Empty or null button texts leave the text defined in the layout.
            if (!TextUtils.isEmpty(this.mainBtnText)) {
                this.btnRight.setText(this.mainBtnText);
            }
            if (!TextUtils.isEmpty(this.secondaryBtnText)) {
                this.btnLeft.setText(this.secondaryBtnText);
            }
            if (this.mainColor != -1) {
                this.btnRight.setTextColor(this.mainColor);
            }
            if (this.secondColor != -1) {
                this.btnLeft.setTextColor(this.secondColor);
            }
            if (this.titleColor != -1) {
                this.tvTitle.setTextColor(this.titleColor);
            }
            if (this.msgColor != -1) {
                this.tvMsg.setTextColor(this.msgColor);
            }
            if (this.lienSpace > 0.0f) {
                this.tvMsg.setLineSpacing(0.0f, this.lienSpace);
            }
            // A new default listener is made on each create() when none was set. A listener set
            // for an earlier dialog stays in use because the builder keeps it.
            this.btnRight.setOnClickListener(this.mainClickListener == null ? new MainClickListener() : this.mainClickListener);
            if (this.gravity > 0) {
                this.tvMsg.setGravity(this.gravity);
            }
            if (this.textSize > 0.0f) {
                this.tvMsg.setTextSize(this.textSize);
            }
            // A non-empty plain message takes precedence over message_sp. Only the spanned message
            // gets LinkMovementMethod, which makes its link spans tappable. With neither, the view
            // is removed.
            if (!TextUtils.isEmpty(this.message)) {
                this.tvMsg.setVisibility(View.VISIBLE);
                this.tvMsg.setText(this.message);
            } else if (this.message_sp != null) {
                this.tvMsg.setVisibility(View.VISIBLE);
                this.tvMsg.setText(this.message_sp);
                this.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                this.tvMsg.setHighlightColor(this.context.getResources().getColor(R.color.transparent_00));
            } else {
                this.tvMsg.setVisibility(View.GONE);
            }
            // The listener is set even when the message view is GONE.
            this.tvMsg.setOnClickListener(this.tvMessageClickListener == null ? new MessageClickListener() : this.tvMessageClickListener);
            // TOAST_SINGLE_BTN hides the left button and TOAST_MULTIPLE_BTN shows it and wires its listener. Any other value
            // keeps the layout's own visibility and sets no listener.
            if (this.btnStatus == TOAST_SINGLE_BTN) {
                this.btnLeft.setVisibility(View.GONE);
            } else if (this.btnStatus == TOAST_MULTIPLE_BTN) {
                this.btnLeft.setVisibility(View.VISIBLE);
                this.btnLeft.setOnClickListener(this.secondaryClickListener == null ? new SecondaryClickListener() : this.secondaryClickListener);
            }
            // The title stays hidden unless containsTitle is TOAST_CONTAIN_TITLE. A non-empty
            // spannableStringTitle is appended after the plain title. Values other than
            // TOAST_CONTAIN_TITLE and TOAST_NOT_CONTAIN_TITLE keep the layout
            // default.
            if (this.containsTitle == TOAST_CONTAIN_TITLE) {
                this.tvTitle.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats both null and zero-length spans as empty, so in that
                // case only the plain title is shown.
                if (TextUtils.isEmpty(this.spannableStringTitle)) {
                    this.tvTitle.setText(this.title);
                } else {
                    this.tvTitle.setText("");
                    // A null title is passed as an empty string, so only the spanned part shows.
                    this.tvTitle.append(this.title == null ? "" : this.title);
                    this.tvTitle.append(this.spannableStringTitle);
                }
            } else if (this.containsTitle == TOAST_NOT_CONTAIN_TITLE) {
                this.tvTitle.setVisibility(View.GONE);
            }
            // The content is set before the dialog is recorded. Show the returned dialog
            // afterwards, because create() does not show it.
            dialogV2.setContentView(layout);
            this.dialogV2 = dialogV2;
            return dialogV2;
        }

        /**
         * Sets text on the message view of the latest dialog. Visibility is left alone, so a view
         * hidden for lack of a message stays hidden. Before any create() the view field is null
         * and this throws NullPointerException.
         */
        public void upDataMsg(String msg) {
            this.tvMsg.setText(msg);
        }
    }

    /**
     * Builds a non-cancelable dialog.
     */
    public ToastDialogV2(Context context, int theme) {
        this(context, theme, false);
    }

    /**
     * flag decides whether the back key and outside taps can cancel the dialog.
     */
    public ToastDialogV2(Context context, int theme, boolean flag) {
        super(context, theme);
        setCancelable(flag);
        // getContext() is a theme wrapper, so show() finds the Activity through the owner.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * Only the builder's latest dialog resets the shared builder. An older dialog detaching leaves
     * the builder and its settings as they are.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (builder != null && builder.dialogV2 == this) {
            builder = new Builder();
        }
    }

    /**
     * One Builder is shared by all callers. It is replaced by a fresh one only when the dialog it
     * last created leaves the window, so until then values set for an earlier dialog (title,
     * listeners, colors, button mode) carry over to the next one. Set every field the next dialog
     * depends on.
     */
    public static Builder getDialogInstance() {
        // Lazy creation is unsynchronized, so it assumes calls come from one thread, such as the
        // main thread.
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    @Override
    public void show() {
        // A finishing Activity cannot host a new window, so showing is skipped there; any other
        // context always shows. The attributes are set after super.show() on every call: centred,
        // MATCH_PARENT for both sides, and the decor padding is zeroed so the layout fills the screen.
        if (getOwnerActivity() == null || !getOwnerActivity().isFinishing()) {
            super.show();
            // The attributes are read after super.show(), so they are the window's live
            // attributes.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }
    }
}
