/*
 * Binds the eighteen notification switches of the message-push screen to its activity: for each
 * switch the constructor finds the view, casts it into the activity's SwitchView field, keeps the
 * raw view and routes its clicks to the activity's one click method, which must tell the switches
 * apart by the clicked view. unbind clears the activity's fields and every listener, then releases
 * the base binding; a second call throws.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

public class MessagePushActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  /**
   * Null once unbind has run; unbind checks it to refuse a second release.
   */
  private MessagePushActivity target;
  /**
   * These raw views are held only so unbind can take their listeners off; the activity works with
   * its own SwitchView fields.
   */
  private View svMgCallView;
  private View svMgSmsView;
  private View svMgQqView;
  private View svMgWechatView;
  private View svMgFacebookView;
  private View svMgTwitterView;
  private View svMgWhatsappView;
  private View svMgLinkedinView;
  private View svMgLineView;
  private View svMgInstagramView;
  private View svMgTimView;
  private View svMgSkypeView;
  private View svMgTelegramView;
  private View svMgSnapchatView;
  private View svMgViberView;
  private View svMgKakaoView;
  private View svMgOtherView;
  private View svMgDiscordView;

  /**
   * target is final because every anonymous listener below captures it.
   */
  public MessagePushActivity_ViewBinding(final MessagePushActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for every lookup; each block stores it in its own field before the next
    // lookup overwrites it.
    View view;
    // A view missing from the layout throws here, and the quoted description names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.sv_mg_call, "field 'sv_mg_call' and method 'click'");
    // Throws if the found view is not a SwitchView, so the layout and the field type must agree.
    target.sv_mg_call = Utils.castView(view, R.id.sv_mg_call, "field 'sv_mg_call'", SwitchView.class);
    svMgCallView = view;
    // The debouncing listener drops a repeat click that lands before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every switch calls the same method, with the clicked view as its only argument.
        target.click(p0);
      }
    });
    // The same find, cast, keep and listen steps as above, for the sv_mg_sms switch; every block
    // below repeats them with its own id.
    view = Utils.findRequiredView(source, R.id.sv_mg_sms, "field 'sv_mg_sms' and method 'click'");
    target.sv_mg_sms = Utils.castView(view, R.id.sv_mg_sms, "field 'sv_mg_sms'", SwitchView.class);
    svMgSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_qq, "field 'sv_mg_qq' and method 'click'");
    target.sv_mg_qq = Utils.castView(view, R.id.sv_mg_qq, "field 'sv_mg_qq'", SwitchView.class);
    svMgQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_wechat, "field 'sv_mg_wechat' and method 'click'");
    target.sv_mg_wechat = Utils.castView(view, R.id.sv_mg_wechat, "field 'sv_mg_wechat'", SwitchView.class);
    svMgWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_facebook, "field 'sv_mg_facebook' and method 'click'");
    target.sv_mg_facebook = Utils.castView(view, R.id.sv_mg_facebook, "field 'sv_mg_facebook'", SwitchView.class);
    svMgFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_twitter, "field 'sv_mg_twitter' and method 'click'");
    target.sv_mg_twitter = Utils.castView(view, R.id.sv_mg_twitter, "field 'sv_mg_twitter'", SwitchView.class);
    svMgTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_whatsapp, "field 'sv_mg_whatsapp' and method 'click'");
    target.sv_mg_whatsapp = Utils.castView(view, R.id.sv_mg_whatsapp, "field 'sv_mg_whatsapp'", SwitchView.class);
    svMgWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_linkedin, "field 'sv_mg_linkedin' and method 'click'");
    target.sv_mg_linkedin = Utils.castView(view, R.id.sv_mg_linkedin, "field 'sv_mg_linkedin'", SwitchView.class);
    svMgLinkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_line, "field 'sv_mg_line' and method 'click'");
    target.sv_mg_line = Utils.castView(view, R.id.sv_mg_line, "field 'sv_mg_line'", SwitchView.class);
    svMgLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_instagram, "field 'sv_mg_instagram' and method 'click'");
    target.sv_mg_instagram = Utils.castView(view, R.id.sv_mg_instagram, "field 'sv_mg_instagram'", SwitchView.class);
    svMgInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_tim, "field 'sv_mg_tim' and method 'click'");
    target.sv_mg_tim = Utils.castView(view, R.id.sv_mg_tim, "field 'sv_mg_tim'", SwitchView.class);
    svMgTimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_skype, "field 'sv_mg_skype' and method 'click'");
    target.sv_mg_skype = Utils.castView(view, R.id.sv_mg_skype, "field 'sv_mg_skype'", SwitchView.class);
    svMgSkypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_telegram, "field 'sv_mg_telegram' and method 'click'");
    target.sv_mg_telegram = Utils.castView(view, R.id.sv_mg_telegram, "field 'sv_mg_telegram'", SwitchView.class);
    svMgTelegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_snapchat, "field 'sv_mg_snapchat' and method 'click'");
    target.sv_mg_snapchat = Utils.castView(view, R.id.sv_mg_snapchat, "field 'sv_mg_snapchat'", SwitchView.class);
    svMgSnapchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_viber, "field 'sv_mg_viber' and method 'click'");
    target.sv_mg_viber = Utils.castView(view, R.id.sv_mg_viber, "field 'sv_mg_viber'", SwitchView.class);
    svMgViberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_kakao, "field 'sv_mg_kakao' and method 'click'");
    target.sv_mg_kakao = Utils.castView(view, R.id.sv_mg_kakao, "field 'sv_mg_kakao'", SwitchView.class);
    svMgKakaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_mg_other, "field 'sv_mg_other' and method 'click'");
    target.sv_mg_other = Utils.castView(view, R.id.sv_mg_other, "field 'sv_mg_other'", SwitchView.class);
    svMgOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last switch bound; adding a switch means a new field, a block like this one and matching
    // lines in unbind.
    view = Utils.findRequiredView(source, R.id.sv_mg_discord, "field 'sv_mg_discord' and method 'click'");
    target.sv_mg_discord = Utils.castView(view, R.id.sv_mg_discord, "field 'sv_mg_discord'", SwitchView.class);
    svMgDiscordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before the field is nulled so the activity's switches can still be
    // cleared below.
    MessagePushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the switches, so using one after unbind fails with a null
    // reference.
    target.sv_mg_call = null;
    target.sv_mg_sms = null;
    target.sv_mg_qq = null;
    target.sv_mg_wechat = null;
    target.sv_mg_facebook = null;
    target.sv_mg_twitter = null;
    target.sv_mg_whatsapp = null;
    target.sv_mg_linkedin = null;
    target.sv_mg_line = null;
    target.sv_mg_instagram = null;
    target.sv_mg_tim = null;
    target.sv_mg_skype = null;
    target.sv_mg_telegram = null;
    target.sv_mg_snapchat = null;
    target.sv_mg_viber = null;
    target.sv_mg_kakao = null;
    target.sv_mg_other = null;
    target.sv_mg_discord = null;

    // Listeners come off each kept view so the views no longer reach the activity through the
    // anonymous listeners.
    svMgCallView.setOnClickListener(null);
    svMgCallView = null;
    svMgSmsView.setOnClickListener(null);
    svMgSmsView = null;
    svMgQqView.setOnClickListener(null);
    svMgQqView = null;
    svMgWechatView.setOnClickListener(null);
    svMgWechatView = null;
    svMgFacebookView.setOnClickListener(null);
    svMgFacebookView = null;
    svMgTwitterView.setOnClickListener(null);
    svMgTwitterView = null;
    svMgWhatsappView.setOnClickListener(null);
    svMgWhatsappView = null;
    svMgLinkedinView.setOnClickListener(null);
    svMgLinkedinView = null;
    svMgLineView.setOnClickListener(null);
    svMgLineView = null;
    svMgInstagramView.setOnClickListener(null);
    svMgInstagramView = null;
    svMgTimView.setOnClickListener(null);
    svMgTimView = null;
    svMgSkypeView.setOnClickListener(null);
    svMgSkypeView = null;
    svMgTelegramView.setOnClickListener(null);
    svMgTelegramView = null;
    svMgSnapchatView.setOnClickListener(null);
    svMgSnapchatView = null;
    svMgViberView.setOnClickListener(null);
    svMgViberView = null;
    svMgKakaoView.setOnClickListener(null);
    svMgKakaoView = null;
    svMgOtherView.setOnClickListener(null);
    svMgOtherView = null;
    svMgDiscordView.setOnClickListener(null);
    svMgDiscordView = null;

    // The base binding's release runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
