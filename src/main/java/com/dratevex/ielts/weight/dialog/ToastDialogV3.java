/*
 * Builds a full-window prompt dialog with an optional title, a scrollable-height message and one
 * or two buttons separated by a divider. Callers take the static Builder from getDialogInstance(),
 * chain setters (setContext must come before create()), call create(), then show() the result.
 * create() inflates toast_dialog_v3, binds its views into builder fields and copies over only the
 * values that differ from their "unset" markers. It then records the dialog in the builder field
 * dialogV2, which the default listeners and closeDialog() dismiss. When that recorded dialog
 * detaches from its window, the shared builder is replaced, which drops every earlier setting.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevex.ielts.R;
import com.dratevex.ielts.utils.DensityUtils;
import com.dratevex.ielts.utils.ScreenUtil;

/**
 * V3版本提示dialog
 */
public class ToastDialogV3 extends Dialog {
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
     * Process-wide Builder, made lazily by getDialogInstance() and replaced in
     * onDetachedFromWindow() once the dialog it last created detaches.
     */
    public static Builder builder;

    /**
     * Stores settings through chained setters and applies them to newly inflated views only inside
     * create(). It also keeps references to the views and dialog from that latest call.
     */
    public static class Builder {
        private String after;
        private String before;
        private Button btn_main;
        private Button btn_secondary;
        /**
         * Defaults to one button: create() hides the secondary button and the divider unless this
         * is TOAST_MULTIPLE_BTN.
         */
        private int btnStatus = TOAST_SINGLE_BTN;
        private int containsImg = 278;
        /**
         * Defaults to no title; create() shows tv_title only for TOAST_CONTAIN_TITLE.
         */
        private int containsTitle = TOAST_NOT_CONTAIN_TITLE;
        private Context context;
        /**
         * Holds the ToastDialogV3 from the latest create(). It is null before the first create(),
         * so closeDialog() and the default listeners do nothing until then.
         */
        private ToastDialogV3 dialogV2;
        /**
         * Zero (Gravity.NO_GRAVITY) counts as unset, and create() applies only values greater than
         * zero.
         */
        private int gravity;
        private String imageUrl;
        private ImageView iv_img;
        private float lienSpace = 0.0f;
        private String mainBtnText;
        /**
         * -1 means "keep the layout colour" for all four colour fields. Since -1 is opaque white
         * (0xFFFFFFFF) as an ARGB int, that exact white is never applied.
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
         * Passed to TextView.setTextSize(float), so it is in sp, and only when greater than zero.
         */
        private float textSize;
        private String title;
        private int titleColor = -1;
        private android.view.View.OnClickListener tvMessageClickListener;
        private TextView tv_content;
        private TextView tv_title;
        /**
         * Divider between the two buttons, looked up in create() and hidden together with the
         * secondary button in single-button mode.
         */
        private View view_divide;

        /**
         * Empty default for content taps. Setting it still makes tv_content clickable, so taps
         * there are consumed.
         */
        class MessageClickListener implements android.view.View.OnClickListener {
            MessageClickListener() {
            }

            @Override
            public void onClick(View v) {
            }
        }

        /**
         * Default main-button action when no listener was set. It dismisses the builder's latest
         * dialog, which may be a newer dialog than the one tapped.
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
         * Default secondary-button action in TOAST_MULTIPLE_BTN mode. It also dismisses the
         * builder's latest dialog.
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
         * Returns the ToastDialogV3 from the most recent create(), or null before any.
         */
        public ToastDialogV3 getDialogV2() {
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
         * Dismisses the latest created dialog only; it is a no-op until create() has run.
         */
        public void closeDialog() {
            if (this.dialogV2 != null) {
                this.dialogV2.dismiss();
            }
        }

        /**
         * Builds a dialog that the back key and outside taps cannot cancel.
         */
        public ToastDialogV3 create() {
            return create(false);
        }

        /**
         * bool is handed to the constructor as the cancelable flag. Each call inflates a fresh
         * layout and rebinds all view fields, so upDataMsg and the default listeners then act on
         * this new dialog only.
         */
        public ToastDialogV3 create(boolean bool) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. A null context
            // throws NullPointerException here.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            ToastDialogV3 dialogV3 = new ToastDialogV3(this.context, R.style.Dialog, bool);
            // With a null root the layout's root LayoutParams are dropped; show() sizes the window
            // to MATCH_PARENT instead.
            View layout = inflater.inflate(R.layout.toast_dialog_v3, null);
            this.tv_title = (TextView) layout.findViewById(R.id.tv_title);
            this.tv_content = (TextView) layout.findViewById(R.id.tv_content);
            this.btn_main = (Button) layout.findViewById(R.id.btn_main);
            this.btn_secondary = (Button) layout.findViewById(R.id.btn_secondary);
            this.view_divide = layout.findViewById(R.id.view_divide);
            // Content may take at most half of the screen height minus 80dp
            this.tv_content.setMaxHeight((int) ((ScreenUtil.getScreenHeight(this.context)
                    - DensityUtils.dp2px(this.context, 80.0f)) * 0.5d));
            // Empty or null texts keep the button labels from the layout.
            if (!TextUtils.isEmpty(this.mainBtnText)) {
                this.btn_main.setText(this.mainBtnText);
            }
            if (!TextUtils.isEmpty(this.secondaryBtnText)) {
                this.btn_secondary.setText(this.secondaryBtnText);
            }
            // Colours are applied only for fields that are not -1, so a colour set for an earlier
            // dialog stays in force on this shared builder.
            if (this.mainColor != -1) {
                this.btn_main.setTextColor(this.mainColor);
            }
            if (this.secondColor != -1) {
                this.btn_secondary.setTextColor(this.secondColor);
            }
            if (this.titleColor != -1) {
                this.tv_title.setTextColor(this.titleColor);
            }
            if (this.msgColor != -1) {
                this.tv_content.setTextColor(this.msgColor);
            }
            // Line spacing is applied with zero extra spacing plus the stored multiplier.
            if (this.lienSpace > 0.0f) {
                this.tv_content.setLineSpacing(0.0f, this.lienSpace);
            }
            // A listener set earlier stays on the builder and is reused. Otherwise each create()
            // makes a fresh default that dismisses the recorded dialog.
            this.btn_main.setOnClickListener(this.mainClickListener == null ? new MainClickListener() : this.mainClickListener);
            // Gravity and text size apply only to the content view, never to the title or buttons.
            if (this.gravity > 0) {
                this.tv_content.setGravity(this.gravity);
            }
            if (this.textSize > 0.0f) {
                this.tv_content.setTextSize(this.textSize);
            }
            // A non-empty plain message takes precedence over message_sp. Only the spanned message
            // gets LinkMovementMethod so its link spans respond to taps. With neither, the content
            // view is removed.
            if (!TextUtils.isEmpty(this.message)) {
                this.tv_content.setVisibility(View.VISIBLE);
                this.tv_content.setText(this.message);
            } else if (this.message_sp != null) {
                this.tv_content.setVisibility(View.VISIBLE);
                this.tv_content.setText(this.message_sp);
                this.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                this.tv_content.setHighlightColor(this.context.getResources().getColor(R.color.transparent_00));
            } else {
                this.tv_content.setVisibility(View.GONE);
            }
            // The listener is attached even when tv_content is GONE.
            this.tv_content.setOnClickListener(this.tvMessageClickListener == null ? new MessageClickListener() : this.tvMessageClickListener);
            // TOAST_SINGLE_BTN hides the secondary button together with its divider.
            // TOAST_MULTIPLE_BTN shows the button and wires its listener but leaves the divider as
            // the layout has it. Any other value sets
            // no listener.
            if (this.btnStatus == TOAST_SINGLE_BTN) {
                // In single-button mode btn_main is the only visible button.
                this.btn_secondary.setVisibility(View.GONE);
                this.view_divide.setVisibility(View.GONE);
            } else if (this.btnStatus == TOAST_MULTIPLE_BTN) {
                this.btn_secondary.setVisibility(View.VISIBLE);
                this.btn_secondary.setOnClickListener(this.secondaryClickListener == null ? new SecondaryClickListener() : this.secondaryClickListener);
            }
            // The title is hidden by default (TOAST_NOT_CONTAIN_TITLE) and shows only with TOAST_CONTAIN_TITLE. A non-empty
            // spannableStringTitle is then appended after the plain title. Other values keep the
            // layout default.
            if (this.containsTitle == TOAST_CONTAIN_TITLE) {
                this.tv_title.setVisibility(View.VISIBLE);
                // Both null and zero-length spans count as empty here, so only the plain title is
                // set.
                if (TextUtils.isEmpty(this.spannableStringTitle)) {
                    this.tv_title.setText(this.title);
                } else {
                    this.tv_title.setText("");
                    // A null title is passed as an empty string, so only the spanned part appears.
                    this.tv_title.append(this.title == null ? "" : this.title);
                    this.tv_title.append(this.spannableStringTitle);
                }
            } else if (this.containsTitle == TOAST_NOT_CONTAIN_TITLE) {
                this.tv_title.setVisibility(View.GONE);
            }
            // The dialog gets its content and is recorded before returning. create() never shows
            // it, so callers must call show() themselves.
            dialogV3.setContentView(layout);
            this.dialogV2 = dialogV3;
            return dialogV3;
        }

        /**
         * Replaces the content text of the latest dialog without changing its visibility, so
         * content that create() hid stays hidden. Before any create() tv_content is null and this
         * throws NullPointerException.
         */
        public void upDataMsg(String msg) {
            this.tv_content.setText(msg);
        }
    }

    /**
     * Builds a non-cancelable dialog.
     */
    public ToastDialogV3(Context context, int theme) {
        this(context, theme, false);
    }

    /**
     * flag decides whether the back key and outside taps cancel the dialog.
     */
    public ToastDialogV3(Context context, int theme, boolean flag) {
        super(context, theme);
        setCancelable(flag);
        // getContext() is a theme wrapper, so show() finds the Activity through the owner.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    /**
     * Only the builder's latest dialog resets the shared builder. An older one detaching keeps the
     * current builder and its settings.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (builder != null && builder.dialogV2 == this) {
            builder = new Builder();
        }
    }

    /**
     * This single Builder is shared by every caller and is replaced by a fresh one once its most
     * recently created dialog leaves the window. Until then state from an earlier dialog (texts,
     * listeners, colors, button and title modes) carries into the next one. Set every field the
     * next dialog relies on.
     */
    public static Builder getDialogInstance() {
        // Lazy creation is not synchronized, so this expects calls from a single thread such as
        // the main thread.
        if (builder == null) {
            builder = new Builder();
        }
        return builder;
    }

    @Override
    public void show() {
        // A finishing Activity cannot host a new window, so showing is skipped there; any other
        // context always shows. After super.show() the window is centered,
        // both sides are set to MATCH_PARENT, and the decor padding is zeroed so the layout
        // fills the screen.
        if (getOwnerActivity() == null || !getOwnerActivity().isFinishing()) {
            // The window attributes are read after super.show(), so the changes apply to the
            // window now showing.
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(layoutParams);
        }
    }
}
