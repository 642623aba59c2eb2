/*
 * Connects the views of a DeviceFragment's layout to that fragment's fields and click handlers,
 * and later disconnects them, using the ButterKnife runtime helpers. The constructor looks up each
 * required view in the given source view and casts it where the field has a specific type. It
 * stores the view in the fragment and attaches a debouncing click listener that forwards to the
 * fragment's click or clickWithOutConn method. Views with listeners are also kept in this binder's
 * own fields so unbind can detach those listeners. unbind clears every fragment field the
 * constructor set, then removes and drops each stored listener view, and it can run only once.
 */
package com.app.cy.common.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

import me.panpf.sketch.SketchImageView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here marks the binding as
   * already cleared.
   */
  private DeviceFragment target;

  /**
   * Each View field below holds the exact view that received a click listener in the constructor,
   * so unbind can reach it to remove the listener. This includes views the fragment keeps no field
   * for. These fields stay non-null from construction until unbind.
   */
  private View svHrTimingEnableView;

  private View svHandLightEnableView;

  private View rlItemCardHolderView;

  private View rlItemAutoReplySmsView;

  private View llGamesListView;

  private View rlItemWeatherSetView;

  private View svSyncLangEnableView;

  private View rlItemContactsView;

  /**
   * This button and the next two have no fragment field at all, so this reference is the only
   * handle unbind has to detach their listeners.
   */
  private View btnAddDeviceView;

  private View btnUnbindDeviceView;

  private View btnAddDeviceScanView;

  private View rlItemCameraView;

  private View rlItemFindDevView;

  private View rlItemLongsitView;

  private View rlItemDrinkView;

  private View rlItemNotRemindView;

  private View rlItemUnitSetView;

  private View rlItemScreenLiveView;

  private View rlItemClockView;

  private View llDeviceDialView;

  private View rlItemMsgPushView;

  private View itemDeviceOtaView;

  private View rlItemResetView;

  private View rlItemCustomDialView;

  private View llMaskHr24View;

  private View llMaskHandBrightView;

  private View langMaskView;

  private View rlItemRebootView;

  private View rlItemWearHabitView;

  /**
   * Binds single views first, then the view arrays. A failed lookup throws from the ButterKnife
   * helpers and leaves the fragment partly bound, so the layout under source must contain every id
   * used here. Ids come from two R classes, com.app.cy.mtkwatch.R and the fully qualified
   * pack.common.cy.R, and both are looked up in the same source hierarchy.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a wrong widget type in the layout
    // fails here rather than at first use. The quoted text only names the field in that error
    // message.
    target.iv_device = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'iv_device'", ImageView.class);
    // Fields bound with plain findRequiredView are typed as View, so no cast is checked for them.
    target.rl_not_device = Utils.findRequiredView(source, R.id.rl_not_device, "field 'rl_not_device'");
    target.nsv_had_device = Utils.findRequiredView(source, R.id.nsv_had_device, "field 'nsv_had_device'");
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.ll_state_battery = Utils.findRequiredView(source, R.id.ll_state_battery, "field 'll_state_battery'");
    target.tv_device_state = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tv_device_state'", TextView.class);
    target.ll_device_battery = Utils.findRequiredView(source, R.id.ll_device_battery, "field 'll_device_battery'");
    target.tv_device_battery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'tv_device_battery'", TextView.class);
    target.ll_bt_off = Utils.findRequiredView(source, R.id.ll_bt_off, "field 'll_bt_off'");
    target.ll_sync_info = Utils.findRequiredView(source, R.id.ll_sync_info, "field 'll_sync_info'");
    target.tv_device_sync_progress = Utils.findRequiredViewAsType(source, R.id.tv_device_sync_progress, "field 'tv_device_sync_progress'", TextView.class);
    // For a view that needs both a field and a listener, the view is found once into the local
    // variable. That one object is then used for the cast, the binder field and
    // setOnClickListener, and the next such lookup overwrites the local.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.sv_hr_timing_enable, "field 'sv_hr_timing_enable' and method 'click'");
    // castView takes the id only for its error message; a view that is not a SwitchView fails
    // here.
    target.sv_hr_timing_enable = Utils.castView(view, pack.common.cy.R.id.sv_hr_timing_enable, "field 'sv_hr_timing_enable'", SwitchView.class);
    svHrTimingEnableView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a quick double tap reaches the handler once. doClick passes
    // the tapped view on, so one shared click method can tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.sv_hand_light_enable, "field 'sv_hand_light_enable' and method 'click'");
    target.sv_hand_light_enable = Utils.castView(view, pack.common.cy.R.id.sv_hand_light_enable, "field 'sv_hand_light_enable'", SwitchView.class);
    svHandLightEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ll_dial_list = Utils.findRequiredViewAsType(source, R.id.ll_dial_list, "field 'll_dial_list'", LinearLayout.class);
    target.cLLayout = Utils.findRequiredViewAsType(source, R.id.cLLayout, "field 'cLLayout'", ConstraintLayout.class);
    target.iv_new_firmware = Utils.findRequiredViewAsType(source, R.id.iv_new_firmware, "field 'iv_new_firmware'", ImageView.class);
    // Rows that the fragment keeps as a plain View are assigned directly, without castView.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_card_holder, "field 'rl_item_card_holder' and method 'click'");
    target.rl_item_card_holder = view;
    rlItemCardHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llItemCustomDial = Utils.findRequiredView(source, R.id.llItemCustomDial, "field 'llItemCustomDial'");
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_auto_reply_sms, "field 'rl_item_auto_reply_sms' and method 'click'");
    target.rl_item_auto_reply_sms = view;
    rlItemAutoReplySmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_games_list, "field 'll_games_list' and method 'click'");
    target.ll_games_list = view;
    llGamesListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rl_item_weather_set is looked up again for watchFuncViews. Both lookups return the same
    // view, so the field, the listener view and the array entry are one object.
    view = Utils.findRequiredView(source, R.id.rl_item_weather_set, "field 'rl_item_weather_set' and method 'click'");
    target.rl_item_weather_set = view;
    rlItemWeatherSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Unlike the two switches above, this switch takes its id from com.app.cy.mtkwatch.R.
    view = Utils.findRequiredView(source, R.id.sv_sync_lang_enable, "field 'sv_sync_lang_enable' and method 'click'");
    target.sv_sync_lang_enable = Utils.castView(view, R.id.sv_sync_lang_enable, "field 'sv_sync_lang_enable'", SwitchView.class);
    svSyncLangEnableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_contacts, "field 'rl_item_contacts' and method 'click'");
    target.rl_item_contacts = view;
    rlItemContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_wear_habit = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_wear_habit, "field 'tv_wear_habit'", TextView.class);
    // The next three buttons forward to clickWithOutConn instead of click. The error text names
    // only the method because the fragment stores no field for these buttons.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.btn_add_device, "method 'clickWithOutConn'");
    btnAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind_device, "method 'clickWithOutConn'");
    btnUnbindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_device_scan, "method 'clickWithOutConn'");
    btnAddDeviceScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithOutConn(p0);
      }
    });
    // From here on, each row gets only a listener that forwards to click. The fragment holds no
    // field for these rows, so this binder's own View field is the only reference to each one.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_camera, "method 'click'");
    rlItemCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_find_dev, "method 'click'");
    rlItemFindDevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_longsit, "method 'click'");
    rlItemLongsitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_drink, "method 'click'");
    rlItemDrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_not_remind, "method 'click'");
    rlItemNotRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_unit_set, "method 'click'");
    rlItemUnitSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_screen_live, "method 'click'");
    rlItemScreenLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_clock, "method 'click'");
    rlItemClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_dial, "method 'click'");
    llDeviceDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_msg_push, "method 'click'");
    rlItemMsgPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_device_ota, "method 'click'");
    itemDeviceOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_reset, "method 'click'");
    rlItemResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_customDial, "method 'click'");
    rlItemCustomDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_mask_hr_24, ll_mask_hand_bright and lang_mask get listeners here and are looked up again
    // below to fill the ll_mask array. The clickable views and the array entries are therefore the
    // same objects.
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hr_24, "method 'click'");
    llMaskHr24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hand_bright, "method 'click'");
    llMaskHandBrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_mask, "method 'click'");
    langMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_reboot, "method 'click'");
    rlItemRebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_wear_habit, "method 'click'");
    rlItemWearHabitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // arrayFilteringNull builds an array from its arguments with null entries left out. Each
    // findRequiredView call either returns a view or throws, so ll_mask always has exactly three
    // elements, in the order ll_mask_hr_24, ll_mask_hand_bright, lang_mask.
    target.ll_mask = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hr_24, "field 'll_mask'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.ll_mask_hand_bright, "field 'll_mask'"), 
        Utils.findRequiredView(source, R.id.lang_mask, "field 'll_mask'")
        );
    // Holds three dial_show slots, each checked to be a SketchImageView, so index 0 is dial_show_1
    // and index 2 is dial_show_3.
    target.sketchImageView = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.dial_show_1, "field 'sketchImageView'", SketchImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dial_show_2, "field 'sketchImageView'", SketchImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.dial_show_3, "field 'sketchImageView'", SketchImageView.class)
        );
    // Built the same way as sketchImageView, but its three ids come from pack.common.cy.R.
    target.game_show = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_1, "field 'game_show'", SketchImageView.class), 
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_2, "field 'game_show'", SketchImageView.class), 
        Utils.findRequiredViewAsType(source, pack.common.cy.R.id.game_show_3, "field 'game_show'", SketchImageView.class)
        );
    // Groups seven views in this order. Four of them are the same rows that already got click
    // listeners above: msg push, weather set, camera and find device. Changes made through this
    // array therefore reach those clickable rows too, while rl_item_hand_bright is bound only
    // here.
    target.watchFuncViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.include_device_grid_view, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, R.id.item_device_lang, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_msg_push, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, R.id.rl_item_weather_set, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_camera, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_find_dev, "field 'watchFuncViews'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_hand_bright, "field 'watchFuncViews'")
        );
    // Holds the reboot and wear habit rows, in that order; both rows also forward their clicks to
    // click.
    target.ringFuncViews = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_reboot, "field 'ringFuncViews'"), 
        Utils.findRequiredView(source, pack.common.cy.R.id.rl_item_wear_habit, "field 'ringFuncViews'")
        );
  }

  /**
   * Undoes the constructor in two phases: it clears the fragment's fields, then removes the
   * listeners and releases the stored views. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  public void unbind() {
    // The fragment is read into a local before the field is cleared. The rest of this method can
    // still reach the fragment, while any later call sees the cleared state and throws.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping references to this layout's views.
    // Fragment code that reads these fields after unbind gets null.
    target.iv_device = null;
    target.rl_not_device = null;
    target.nsv_had_device = null;
    target.tv_device_name = null;
    target.ll_state_battery = null;
    target.tv_device_state = null;
    target.ll_device_battery = null;
    target.tv_device_battery = null;
    target.ll_bt_off = null;
    target.ll_sync_info = null;
    target.tv_device_sync_progress = null;
    target.sv_hr_timing_enable = null;
    target.sv_hand_light_enable = null;
    target.ll_dial_list = null;
    target.cLLayout = null;
    target.iv_new_firmware = null;
    target.rl_item_card_holder = null;
    target.llItemCustomDial = null;
    target.rl_item_auto_reply_sms = null;
    target.ll_games_list = null;
    target.rl_item_weather_set = null;
    target.sv_sync_lang_enable = null;
    target.rl_item_contacts = null;
    target.tv_wear_habit = null;
    // Array fields are dropped whole. No listener was ever set through the arrays, so their
    // elements need no further clearing here.
    target.ll_mask = null;
    target.sketchImageView = null;
    target.game_show = null;
    target.watchFuncViews = null;
    target.ringFuncViews = null;

    // Each anonymous listener holds the fragment through the captured final target parameter.
    // Removing the listener breaks that link from the view, and nulling the binder field then
    // releases the view itself.
    svHrTimingEnableView.setOnClickListener(null);
    svHrTimingEnableView = null;
    svHandLightEnableView.setOnClickListener(null);
    svHandLightEnableView = null;
    rlItemCardHolderView.setOnClickListener(null);
    rlItemCardHolderView = null;
    rlItemAutoReplySmsView.setOnClickListener(null);
    rlItemAutoReplySmsView = null;
    llGamesListView.setOnClickListener(null);
    llGamesListView = null;
    rlItemWeatherSetView.setOnClickListener(null);
    rlItemWeatherSetView = null;
    svSyncLangEnableView.setOnClickListener(null);
    svSyncLangEnableView = null;
    rlItemContactsView.setOnClickListener(null);
    rlItemContactsView = null;
    // The add, unbind and scan buttons are cleared in the same way even though the fragment never
    // had fields for them.
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    btnUnbindDeviceView.setOnClickListener(null);
    btnUnbindDeviceView = null;
    btnAddDeviceScanView.setOnClickListener(null);
    btnAddDeviceScanView = null;
    rlItemCameraView.setOnClickListener(null);
    rlItemCameraView = null;
    rlItemFindDevView.setOnClickListener(null);
    rlItemFindDevView = null;
    rlItemLongsitView.setOnClickListener(null);
    rlItemLongsitView = null;
    rlItemDrinkView.setOnClickListener(null);
    rlItemDrinkView = null;
    rlItemNotRemindView.setOnClickListener(null);
    rlItemNotRemindView = null;
    rlItemUnitSetView.setOnClickListener(null);
    rlItemUnitSetView = null;
    rlItemScreenLiveView.setOnClickListener(null);
    rlItemScreenLiveView = null;
    rlItemClockView.setOnClickListener(null);
    rlItemClockView = null;
    llDeviceDialView.setOnClickListener(null);
    llDeviceDialView = null;
    rlItemMsgPushView.setOnClickListener(null);
    rlItemMsgPushView = null;
    itemDeviceOtaView.setOnClickListener(null);
    itemDeviceOtaView = null;
    rlItemResetView.setOnClickListener(null);
    rlItemResetView = null;
    rlItemCustomDialView.setOnClickListener(null);
    rlItemCustomDialView = null;
    llMaskHr24View.setOnClickListener(null);
    llMaskHr24View = null;
    llMaskHandBrightView.setOnClickListener(null);
    llMaskHandBrightView = null;
    langMaskView.setOnClickListener(null);
    langMaskView = null;
    rlItemRebootView.setOnClickListener(null);
    rlItemRebootView = null;
    // This is the last listener view, so after these two lines the binder holds no views and no
    // fragment.
    rlItemWearHabitView.setOnClickListener(null);
    rlItemWearHabitView = null;
  }
}
