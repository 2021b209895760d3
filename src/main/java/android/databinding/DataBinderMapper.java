/*
 * Turns layout resource ids and layout tag strings into data-binding objects for the app's
 * layouts. getLayoutId reads a tag string such as "layout/login_web_page_0" and returns the
 * matching R.layout id, or 0 when nothing matches. getDataBinder takes such an id together with an
 * inflated root View and hands both, plus the optional DataBindingComponent, to that layout's
 * binding class. The two switches cover the same 53 layouts, so a tag that getLayoutId accepts
 * always yields a non-null result from the single-view getDataBinder. The class holds no state
 * besides one constant, so its methods can be called in any order and from any instance.
 */
package android.databinding;

import android.view.View;

import com.garmin.android.apps.gdog.databinding.ActivityDashboardDogListItemBinding;
import com.garmin.android.apps.gdog.databinding.ActivityDogActivityBinding;
import com.garmin.android.apps.gdog.databinding.ActivityFamilyMembersBinding;
import com.garmin.android.apps.gdog.databinding.ActivityFamilyPickerBinding;
import com.garmin.android.apps.gdog.databinding.ActivityInviteBinding;
import com.garmin.android.apps.gdog.databinding.ActivityLegalBinding;
import com.garmin.android.apps.gdog.databinding.ActivityWebviewBinding;
import com.garmin.android.apps.gdog.databinding.AlertDialogLayout2Binding;
import com.garmin.android.apps.gdog.databinding.BarkEventItemBinding;
import com.garmin.android.apps.gdog.databinding.BarkingEventsPageBinding;
import com.garmin.android.apps.gdog.databinding.ContainmentEventItemBinding;
import com.garmin.android.apps.gdog.databinding.ContainmentEventsPageBinding;
import com.garmin.android.apps.gdog.databinding.DogGenderPageBinding;
import com.garmin.android.apps.gdog.databinding.FamilyCreatedPageBinding;
import com.garmin.android.apps.gdog.databinding.FamilyDogListItemBinding;
import com.garmin.android.apps.gdog.databinding.FamilyInvitePageBinding;
import com.garmin.android.apps.gdog.databinding.FamilyListItemBinding;
import com.garmin.android.apps.gdog.databinding.FamilyNamePageBinding;
import com.garmin.android.apps.gdog.databinding.FamilyPersonListItemBinding;
import com.garmin.android.apps.gdog.databinding.FamilyProgressPageBinding;
import com.garmin.android.apps.gdog.databinding.FamilyReceivedInvitesListBinding;
import com.garmin.android.apps.gdog.databinding.FamilySentInvitesListBinding;
import com.garmin.android.apps.gdog.databinding.FamilyWelcomePageBinding;
import com.garmin.android.apps.gdog.databinding.FenceWizardChoicePageBinding;
import com.garmin.android.apps.gdog.databinding.FenceWizardPerimeterPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareAlreadyUpdatedPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateBluetoothDisabledPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateCompletePageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateConnectingPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateErrorPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateSendPageBinding;
import com.garmin.android.apps.gdog.databinding.FirmwareUpdateStartPageBinding;
import com.garmin.android.apps.gdog.databinding.FragmentActivityBinding;
import com.garmin.android.apps.gdog.databinding.FragmentActivityGraphBinding;
import com.garmin.android.apps.gdog.databinding.FragmentActivityProfileBinding;
import com.garmin.android.apps.gdog.databinding.FragmentDogEditProfileBinding;
import com.garmin.android.apps.gdog.databinding.FragmentInsightsBinding;
import com.garmin.android.apps.gdog.databinding.FragmentStatsBinding;
import com.garmin.android.apps.gdog.databinding.InviteDialogBinding;
import com.garmin.android.apps.gdog.databinding.InviteListItemBinding;
import com.garmin.android.apps.gdog.databinding.KatEventItemBinding;
import com.garmin.android.apps.gdog.databinding.KatEventsPageBinding;
import com.garmin.android.apps.gdog.databinding.LoginErrorPageBinding;
import com.garmin.android.apps.gdog.databinding.LoginProgressPageBinding;
import com.garmin.android.apps.gdog.databinding.LoginWebPageBinding;
import com.garmin.android.apps.gdog.databinding.LoginWelcomePageBinding;
import com.garmin.android.apps.gdog.databinding.ManualFirmwareUpdateBluetoothPageBinding;
import com.garmin.android.apps.gdog.databinding.ManualFirmwareUpdateConnectionFailedPageBinding;
import com.garmin.android.apps.gdog.databinding.RenameFamilyDialogBinding;
import com.garmin.android.apps.gdog.databinding.SessionEventItemBinding;
import com.garmin.android.apps.gdog.databinding.SessionHeaderItemBinding;
import com.garmin.android.apps.gdog.databinding.SessionsEventsPageBinding;
import com.garmin.android.apps.gdog.databinding.TagCalibrationLayoutBinding;

class DataBinderMapper {
  /**
   * Package-private constant; no method in this class reads it, so changing it has no effect on
   * the lookups below.
   */
  final static int TARGET_MIN_SDK = 19;

    /**
     * Takes no arguments and sets nothing, because every lookup works only from its parameters.
     * Any instance behaves the same as any other.
     */
    public DataBinderMapper() {
    }

    /**
     * Binds a single inflated root view to the binding class chosen by layoutId. The view must
     * come from the layout that layoutId names, because each bind call reads that layout's
     * structure from the view. bindingComponent is passed through unchanged and may carry the
     * app's custom binding adapters. The result is null for any id that has no case here. A new
     * binding layout needs a case here and a matching entry in getLayoutId, or a tag that resolves
     * to its id would still get null.
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
      // Switching on R.layout ids only compiles because they are compile-time int constants. Every
      // case returns at once, so no case falls through to the next. The cases are in alphabetical
      // order by layout name, but that order has no effect on the result.
      switch(layoutId) {
          // Each case follows the same pattern: the layout id picks a binding class, and its
          // static bind(view, bindingComponent) builds the object. For example, layoutId
          // R.layout.activity_dashboard_dog_list_item returns
          // ActivityDashboardDogListItemBinding.bind(view, bindingComponent).
          case com.garmin.android.apps.gdog.R.layout.activity_dashboard_dog_list_item: return ActivityDashboardDogListItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_dog_activity: return ActivityDogActivityBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_family_members: return ActivityFamilyMembersBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_family_picker: return ActivityFamilyPickerBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_invite: return ActivityInviteBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_legal: return ActivityLegalBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.activity_webview: return ActivityWebviewBinding.bind(view, bindingComponent);
          // The case label and the binding class must name the same layout. If a label were paired
          // with another layout's binding class, bind would be run on a view hierarchy it was not
          // built for.
          case com.garmin.android.apps.gdog.R.layout.alert_dialog_layout2: return AlertDialogLayout2Binding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.bark_event_item: return BarkEventItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.barking_events_page: return BarkingEventsPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.containment_event_item: return ContainmentEventItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.containment_events_page: return ContainmentEventsPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.dog_gender_page: return DogGenderPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_created_page: return FamilyCreatedPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_dog_list_item: return FamilyDogListItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_invite_page: return FamilyInvitePageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_list_item: return FamilyListItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_name_page: return FamilyNamePageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_person_list_item: return FamilyPersonListItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_progress_page: return FamilyProgressPageBinding.bind(view, bindingComponent);
          // The sent and received invite lists are separate layouts, each with its own binding
          // class. The two cases cannot share one bind call even though they look alike.
          case com.garmin.android.apps.gdog.R.layout.family_received_invites_list: return FamilyReceivedInvitesListBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_sent_invites_list: return FamilySentInvitesListBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.family_welcome_page: return FamilyWelcomePageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fence_wizard_choice_page: return FenceWizardChoicePageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fence_wizard_perimeter_page: return FenceWizardPerimeterPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_already_updated_page: return FirmwareAlreadyUpdatedPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_bluetooth_disabled_page: return FirmwareUpdateBluetoothDisabledPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_complete_page: return FirmwareUpdateCompletePageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_connecting_page: return FirmwareUpdateConnectingPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_error_page: return FirmwareUpdateErrorPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_send_page: return FirmwareUpdateSendPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.firmware_update_start_page: return FirmwareUpdateStartPageBinding.bind(view, bindingComponent);
          // The fragment_* layouts are bound here the same way as the activity, page and item
          // layouts. The method does not care whether the caller is an Activity, a Fragment or a
          // list adapter.
          case com.garmin.android.apps.gdog.R.layout.fragment_activity: return FragmentActivityBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fragment_activity_graph: return FragmentActivityGraphBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fragment_activity_profile: return FragmentActivityProfileBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fragment_dog_edit_profile: return FragmentDogEditProfileBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fragment_insights: return FragmentInsightsBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.fragment_stats: return FragmentStatsBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.invite_dialog: return InviteDialogBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.invite_list_item: return InviteListItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.kat_event_item: return KatEventItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.kat_events_page: return KatEventsPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.login_error_page: return LoginErrorPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.login_progress_page: return LoginProgressPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.login_web_page: return LoginWebPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.login_welcome_page: return LoginWelcomePageBinding.bind(view, bindingComponent);
          // The two manual firmware-update layouts are separate from the firmware_update_* group
          // above. Each of the four name groups needs its own case.
          case com.garmin.android.apps.gdog.R.layout.manual_firmware_update_bluetooth_page: return ManualFirmwareUpdateBluetoothPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.manual_firmware_update_connection_failed_page: return ManualFirmwareUpdateConnectionFailedPageBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.rename_family_dialog: return RenameFamilyDialogBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.session_event_item: return SessionEventItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.session_header_item: return SessionHeaderItemBinding.bind(view, bindingComponent);
          case com.garmin.android.apps.gdog.R.layout.sessions_events_page: return SessionsEventsPageBinding.bind(view, bindingComponent);
          // Last case in the switch. An id that matches none of the cases leaves the switch and
          // reaches the null return below.
          case com.garmin.android.apps.gdog.R.layout.tag_calibration_layout: return TagCalibrationLayoutBinding.bind(view, bindingComponent);
      }
      // null is the only "not handled" signal. Callers must check for it before using the binding,
      // or an unknown id becomes a NullPointerException further on.
      return null;
    }

    /**
     * Variant for layouts bound from several root views at once. It returns null for every input,
     * so none of the layouts in this class can be bound through an array of views. A layout whose
     * id reaches this method yields null, whatever the array holds.
     */
    ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
      return null;
    }

    /**
     * Maps a tag string of the form "layout/<name>_0" back to its R.layout id. The name and the
     * "_0" suffix must match exactly, including case. For example, "layout/login_web_page_0"
     * returns R.layout.login_web_page, while "layout/login_web_page_1" or
     * "Layout/login_web_page_0" returns 0. The 0 result is shared by null and unknown tags, so
     * callers cannot tell those two cases apart.
     */
    int getLayoutId(String tag) {
        // Checked first because the tag.hashCode() call below would throw a NullPointerException
        // on null. A null tag is treated like an unknown one.
        if (tag == null) {
            return 0;
        }
        // String.hashCode() is computed from the characters alone, so the same tag text always
        // gives the same int. That lets a single int switch replace a chain of string comparisons,
        // and only the one candidate whose hash matches is compared in full.
        final int code = tag.hashCode();
        // The case labels are the hash codes of the expected tag strings, listed in ascending
        // numeric order. That order is only for reading; the switch jumps by value either way. Two
        // case labels with the same value will not compile, so a new tag whose hash equals an
        // existing label must share that case and get a second equals check inside it.
        switch(code) {
            case -1886686066: {
                // The hash alone is not proof of a match, because different strings can share a
                // hash code. The full equals check makes only the exact tag return this id. A
                // colliding string fails here and reaches break.
                if(tag.equals("layout/firmware_update_error_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_error_page;
                }
                // break leaves the switch when the hash matched but the text did not. Control then
                // falls to the final return 0 rather than into the next case, so a collision never
                // returns some other layout's id.
                break;
            }
            case -1801087084: {
                if(tag.equals("layout/invite_list_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.invite_list_item;
                }
                break;
            }
            case -1703023916: {
                if(tag.equals("layout/fragment_activity_profile_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_activity_profile;
                }
                break;
            }
            case -1597475911: {
                if(tag.equals("layout/fragment_activity_graph_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_activity_graph;
                }
                break;
            }
            case -1439857028: {
                if(tag.equals("layout/family_progress_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_progress_page;
                }
                break;
            }
            case -1409112070: {
                if(tag.equals("layout/activity_family_members_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_family_members;
                }
                break;
            }
            case -1319319816: {
                if(tag.equals("layout/rename_family_dialog_0")) {
                    return com.garmin.android.apps.gdog.R.layout.rename_family_dialog;
                }
                break;
            }
            case -1129414571: {
                // The list layouts are told apart only by their full tag text, for example the
                // "sent" and "received" invite lists. A one-word slip in a tag string sends that
                // layout to the 0 result instead of to the wrong list.
                if(tag.equals("layout/family_sent_invites_list_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_sent_invites_list;
                }
                break;
            }
            case -1124633110: {
                // "layout/fragment_activity_0" and "layout/fragment_activity_profile_0" share a
                // prefix but are whole different strings. A tag for one never returns the other's
                // id, because equals compares the full text, not a prefix.
                if(tag.equals("layout/fragment_activity_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_activity;
                }
                break;
            }
            case -1020970985: {
                if(tag.equals("layout/session_event_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.session_event_item;
                }
                break;
            }
            case -934179680: {
                if(tag.equals("layout/family_invite_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_invite_page;
                }
                break;
            }
            case -859318646: {
                if(tag.equals("layout/invite_dialog_0")) {
                    return com.garmin.android.apps.gdog.R.layout.invite_dialog;
                }
                break;
            }
            case -848717844: {
                if(tag.equals("layout/family_dog_list_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_dog_list_item;
                }
                break;
            }
            case -837847350: {
                if(tag.equals("layout/alert_dialog_layout2_0")) {
                    return com.garmin.android.apps.gdog.R.layout.alert_dialog_layout2;
                }
                break;
            }
            case -746777745: {
                if(tag.equals("layout/family_list_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_list_item;
                }
                break;
            }
            case -741576334: {
                if(tag.equals("layout/fragment_dog_edit_profile_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_dog_edit_profile;
                }
                break;
            }
            case -703222434: {
                if(tag.equals("layout/family_name_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_name_page;
                }
                break;
            }
            case -669579796: {
                // Like every branch, this returns the R.layout constant and not a hard-coded int.
                // The result always matches the resource table the app was built with, so the ids
                // that getDataBinder switches on line up with what this method returns.
                if(tag.equals("layout/family_received_invites_list_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_received_invites_list;
                }
                break;
            }
            case -550566577: {
                if(tag.equals("layout/activity_family_picker_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_family_picker;
                }
                break;
            }
            case -523763905: {
                if(tag.equals("layout/activity_legal_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_legal;
                }
                break;
            }
            case -513942226: {
                if(tag.equals("layout/activity_dog_activity_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_dog_activity;
                }
                break;
            }
            case -427008945: {
                if(tag.equals("layout/kat_event_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.kat_event_item;
                }
                break;
            }
            case -376324628: {
                if(tag.equals("layout/barking_events_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.barking_events_page;
                }
                break;
            }
            case -292693784: {
                if(tag.equals("layout/session_header_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.session_header_item;
                }
                break;
            }
            case -269556620: {
                if(tag.equals("layout/containment_events_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.containment_events_page;
                }
                break;
            }
            case -259391456: {
                if(tag.equals("layout/kat_events_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.kat_events_page;
                }
                break;
            }
            case -254904573: {
                if(tag.equals("layout/fence_wizard_perimeter_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fence_wizard_perimeter_page;
                }
                break;
            }
            case -224040759: {
                if(tag.equals("layout/sessions_events_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.sessions_events_page;
                }
                break;
            }
            case -155606011: {
                if(tag.equals("layout/activity_invite_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_invite;
                }
                break;
            }
            case -111627023: {
                if(tag.equals("layout/family_person_list_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_person_list_item;
                }
                break;
            }
            case 126852475: {
                if(tag.equals("layout/containment_event_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.containment_event_item;
                }
                break;
            }
            case 215272528: {
                if(tag.equals("layout/firmware_update_connecting_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_connecting_page;
                }
                break;
            }
            case 324808139: {
                if(tag.equals("layout/bark_event_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.bark_event_item;
                }
                break;
            }
            case 337640687: {
                if(tag.equals("layout/firmware_update_complete_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_complete_page;
                }
                break;
            }
            case 595569830: {
                // Worked case: for the tag "layout/login_web_page_0", tag.hashCode() selects this
                // case, equals succeeds, and the method returns R.layout.login_web_page. Passing
                // that id to getDataBinder then yields LoginWebPageBinding.bind(view,
                // bindingComponent).
                if(tag.equals("layout/login_web_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.login_web_page;
                }
                break;
            }
            case 606662861: {
                if(tag.equals("layout/family_created_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_created_page;
                }
                break;
            }
            case 961098816: {
                if(tag.equals("layout/firmware_update_send_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_send_page;
                }
                break;
            }
            case 1017886646: {
                if(tag.equals("layout/fragment_insights_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_insights;
                }
                break;
            }
            case 1029331671: {
                if(tag.equals("layout/login_progress_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.login_progress_page;
                }
                break;
            }
            case 1069063654: {
                if(tag.equals("layout/fragment_stats_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fragment_stats;
                }
                break;
            }
            case 1100582779: {
                if(tag.equals("layout/firmware_update_bluetooth_disabled_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_bluetooth_disabled_page;
                }
                break;
            }
            case 1164060850: {
                if(tag.equals("layout/login_error_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.login_error_page;
                }
                break;
            }
            case 1192111724: {
                if(tag.equals("layout/activity_dashboard_dog_list_item_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_dashboard_dog_list_item;
                }
                break;
            }
            case 1223038783: {
                if(tag.equals("layout/activity_webview_0")) {
                    return com.garmin.android.apps.gdog.R.layout.activity_webview;
                }
                break;
            }
            case 1240887495: {
                if(tag.equals("layout/manual_firmware_update_connection_failed_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.manual_firmware_update_connection_failed_page;
                }
                break;
            }
            case 1301570263: {
                if(tag.equals("layout/manual_firmware_update_bluetooth_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.manual_firmware_update_bluetooth_page;
                }
                break;
            }
            case 1359984403: {
                if(tag.equals("layout/family_welcome_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.family_welcome_page;
                }
                break;
            }
            case 1573924314: {
                // The tag string must keep the "_0" suffix that this switch expects. A layout
                // whose tag lacks the suffix, or uses another index, falls through to 0 even if
                // its name is right.
                if(tag.equals("layout/tag_calibration_layout_0")) {
                    return com.garmin.android.apps.gdog.R.layout.tag_calibration_layout;
                }
                break;
            }
            case 1739611498: {
                if(tag.equals("layout/firmware_already_updated_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_already_updated_page;
                }
                break;
            }
            case 1966926934: {
                if(tag.equals("layout/dog_gender_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.dog_gender_page;
                }
                break;
            }
            case 2025523444: {
                if(tag.equals("layout/firmware_update_start_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.firmware_update_start_page;
                }
                break;
            }
            case 2060275805: {
                if(tag.equals("layout/fence_wizard_choice_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.fence_wizard_choice_page;
                }
                break;
            }
            case 2132372312: {
                // Last entry in the ascending list of case labels. A new tag can be added at any
                // point in the list, provided its label value is not already used by another case.
                if(tag.equals("layout/login_welcome_page_0")) {
                    return com.garmin.android.apps.gdog.R.layout.login_welcome_page;
                }
                break;
            }
        }
        // Reached when the hash matches no case, or when a case matched but its equals check
        // failed. In both situations the tag is reported as unknown, and getDataBinder then
        // returns null for that 0 id.
        return 0;
    }
}
