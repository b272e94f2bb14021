/*
 * Connects an AccountSecurityActivity to its layout. The constructor finds each required view
 * under a root, writes it into the activity's fields, and puts debounced click listeners on the
 * five social-account label views, each calling the matching activity handler. This object keeps
 * its own reference to each label view so unbind can detach the listeners later. unbind may run
 * only once after construction, and it clears both the activity's view fields and the listeners.
 */
package com.pelnelix.petkits.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnelix.petkits.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind, so a null value means the bindings have
     * already been cleared.
     */
    private AccountSecurityActivity target;

    /**
     * These fields exist only so unbind can remove the listeners, because the activity's own label
     * fields are nulled before that step.
     */
    private View wxLabelClickView;
    private View qqLabelClickView;
    private View wbLabelClickView;
    private View fbLabelClickView;
    private View twLabelClickView;

    /**
     * Searches from the window's decor view, so setContentView must already have run or the first
     * required lookup throws.
     */
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException with the quoted description when the id is
        // missing or the view is not a TextView, so a layout change fails at bind time instead of
        // later.
        target.mAccountLabelTv = Utils.findRequiredViewAsType(source, R.id.account_security_mobile_label, "field 'mAccountLabelTv'", TextView.class);
        target.mAccountTv = Utils.findRequiredViewAsType(source, R.id.account_security_mobile, "field 'mAccountTv'", TextView.class);
        target.mWx = Utils.findRequiredViewAsType(source, R.id.account_security_wx, "field 'mWx'", TextView.class);
        // Label views are stored as plain View with no cast, so the layout may use any view type
        // for them.
        View viewWxLabel = Utils.findRequiredView(source, R.id.account_security_wx_label, "field 'mWxLabel' and method 'onClickWechat'");
        target.mWxLabel = viewWxLabel;
        this.wxLabelClickView = viewWxLabel;
        // The debouncing flag is shared by every such listener, so after one click runs, all
        // debounced views ignore clicks until a re-enable posted to the main thread has run; a
        // fast double tap calls onClickWechat once.
        viewWxLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWechat();
            }
        });
        target.mQq = Utils.findRequiredViewAsType(source, R.id.account_security_qq, "field 'mQq'", TextView.class);
        View viewQqLabel = Utils.findRequiredView(source, R.id.account_security_qq_label, "field 'mQqLabel' and method 'onClickQQ'");
        target.mQqLabel = viewQqLabel;
        this.qqLabelClickView = viewQqLabel;
        viewQqLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickQQ();
            }
        });
        target.mWb = Utils.findRequiredViewAsType(source, R.id.account_security_wb, "field 'mWb'", TextView.class);
        View viewWbLabel = Utils.findRequiredView(source, R.id.account_security_wb_label, "field 'mWbLabel' and method 'onClickWeibo'");
        target.mWbLabel = viewWbLabel;
        this.wbLabelClickView = viewWbLabel;
        viewWbLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWeibo();
            }
        });
        target.mFb = Utils.findRequiredViewAsType(source, R.id.account_security_fb, "field 'mFb'", TextView.class);
        View viewFbLabel = Utils.findRequiredView(source, R.id.account_security_fb_label, "field 'mFbLabel' and method 'onClickFacebook'");
        target.mFbLabel = viewFbLabel;
        this.fbLabelClickView = viewFbLabel;
        viewFbLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFacebook();
            }
        });
        target.mTw = Utils.findRequiredViewAsType(source, R.id.account_security_tw, "field 'mTw'", TextView.class);
        View viewTwLabel = Utils.findRequiredView(source, R.id.account_security_tw_label, "field 'mTwLabel' and method 'onClickTwitter'");
        target.mTwLabel = viewTwLabel;
        this.twLabelClickView = viewTwLabel;
        viewTwLabel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTwitter();
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // A second call throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccountLabelTv = null;
        target.mAccountTv = null;
        target.mWx = null;
        target.mWxLabel = null;
        target.mQq = null;
        target.mQqLabel = null;
        target.mWb = null;
        target.mWbLabel = null;
        target.mFb = null;
        target.mFbLabel = null;
        target.mTw = null;
        target.mTwLabel = null;

        // Each anonymous listener captures the activity, so it must be removed for the view to
        // stop referencing it.
        this.wxLabelClickView.setOnClickListener(null);
        this.wxLabelClickView = null;
        this.qqLabelClickView.setOnClickListener(null);
        this.qqLabelClickView = null;
        this.wbLabelClickView.setOnClickListener(null);
        this.wbLabelClickView = null;
        this.fbLabelClickView.setOnClickListener(null);
        this.fbLabelClickView = null;
        this.twLabelClickView.setOnClickListener(null);
        this.twLabelClickView = null;
    }
}
