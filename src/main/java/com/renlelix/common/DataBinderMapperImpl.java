/*
 * Maps Android layout resources to the binding classes that serve them, for the data binding
 * library's mapper lookup. A static table turns each known R.layout id into a small local number
 * from 1 to 37, and getDataBinder switches on that number, checks that the root view's tag names
 * the same layout, and builds the matching binding. getLayoutId goes the other way, from a tag
 * string back to an R.layout id, through a second table keyed by the same tag strings.
 * convertBrIdToString names bindable ids from a third table. collectDependencies hands back the
 * base adapters mapper so lookups can go beyond this module.
 */
package com.renlelix.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlelix.common.databinding.ActivityMainBindingImpl;
import com.renlelix.common.databinding.ActivitySplashBindingImpl;
import com.renlelix.common.databinding.ActivityTabbarBottomCustomBindingImpl;
import com.renlelix.common.databinding.ArtistDetailFragmentBindingImpl;
import com.renlelix.common.databinding.BottomSheetLayoutFragmentBindingImpl;
import com.renlelix.common.databinding.FragmentAboutBindingImpl;
import com.renlelix.common.databinding.FragmentCountryBindingImpl;
import com.renlelix.common.databinding.FragmentDobBindingImpl;
import com.renlelix.common.databinding.FragmentDownloadsBindingImpl;
import com.renlelix.common.databinding.FragmentEmailBindingImpl;
import com.renlelix.common.databinding.FragmentEpisodesBindingImpl;
import com.renlelix.common.databinding.FragmentFeedsBindingImpl;
import com.renlelix.common.databinding.FragmentFnameBindingImpl;
import com.renlelix.common.databinding.FragmentForgotPasswordBindingImpl;
import com.renlelix.common.databinding.FragmentGenderBindingImpl;
import com.renlelix.common.databinding.FragmentLnameBindingImpl;
import com.renlelix.common.databinding.FragmentMusicBindingImpl;
import com.renlelix.common.databinding.FragmentNotificationsBindingImpl;
import com.renlelix.common.databinding.FragmentOfflineModeBindingImpl;
import com.renlelix.common.databinding.FragmentOnAirBindingImpl;
import com.renlelix.common.databinding.FragmentOnAirDetailsBindingImpl;
import com.renlelix.common.databinding.FragmentPasswordBindingImpl;
import com.renlelix.common.databinding.FragmentPhoneNumberBindingImpl;
import com.renlelix.common.databinding.FragmentPlayerBindingImpl;
import com.renlelix.common.databinding.FragmentPodcastDetailsBindingImpl;
import com.renlelix.common.databinding.FragmentPodcastsBindingImpl;
import com.renlelix.common.databinding.FragmentSettingsBindingImpl;
import com.renlelix.common.databinding.FragmentSigninBindingImpl;
import com.renlelix.common.databinding.FragmentSignupBindingImpl;
import com.renlelix.common.databinding.FragmentSignupConfirmationBindingImpl;
import com.renlelix.common.databinding.FragmentStationInformationBindingImpl;
import com.renlelix.common.databinding.FragmentStationsBindingImpl;
import com.renlelix.common.databinding.FragmentStreamingBindingImpl;
import com.renlelix.common.databinding.FragmentZipcodeBindingImpl;
import com.renlelix.common.databinding.GoogleImaAdsBindingImpl;
import com.renlelix.common.databinding.MediaPlayerBindingImpl;
import com.renlelix.common.databinding.TabbarContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once when the class or
 * its nested classes are first initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, not 0, because INTERNAL_LAYOUT_ID_LOOKUP returns 0 for an unknown key,
   * and getDataBinder treats 0 as "not mine".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_ACTIVITYTABBARBOTTOMCUSTOM = 3;

  private static final int LAYOUT_ARTISTDETAILFRAGMENT = 4;

  private static final int LAYOUT_BOTTOMSHEETLAYOUTFRAGMENT = 5;

  private static final int LAYOUT_FRAGMENTABOUT = 6;

  private static final int LAYOUT_FRAGMENTCOUNTRY = 7;

  private static final int LAYOUT_FRAGMENTDOB = 8;

  private static final int LAYOUT_FRAGMENTDOWNLOADS = 9;

  private static final int LAYOUT_FRAGMENTEMAIL = 10;

  private static final int LAYOUT_FRAGMENTEPISODES = 11;

  private static final int LAYOUT_FRAGMENTFEEDS = 12;

  private static final int LAYOUT_FRAGMENTFNAME = 13;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 14;

  private static final int LAYOUT_FRAGMENTGENDER = 15;

  private static final int LAYOUT_FRAGMENTLNAME = 16;

  private static final int LAYOUT_FRAGMENTMUSIC = 17;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 18;

  private static final int LAYOUT_FRAGMENTOFFLINEMODE = 19;

  private static final int LAYOUT_FRAGMENTONAIR = 20;

  private static final int LAYOUT_FRAGMENTONAIRDETAILS = 21;

  private static final int LAYOUT_FRAGMENTPASSWORD = 22;

  private static final int LAYOUT_FRAGMENTPHONENUMBER = 23;

  private static final int LAYOUT_FRAGMENTPLAYER = 24;

  private static final int LAYOUT_FRAGMENTPODCASTDETAILS = 25;

  private static final int LAYOUT_FRAGMENTPODCASTS = 26;

  private static final int LAYOUT_FRAGMENTSETTINGS = 27;

  private static final int LAYOUT_FRAGMENTSIGNIN = 28;

  private static final int LAYOUT_FRAGMENTSIGNUP = 29;

  private static final int LAYOUT_FRAGMENTSIGNUPCONFIRMATION = 30;

  private static final int LAYOUT_FRAGMENTSTATIONINFORMATION = 31;

  private static final int LAYOUT_FRAGMENTSTATIONS = 32;

  private static final int LAYOUT_FRAGMENTSTREAMING = 33;

  private static final int LAYOUT_FRAGMENTZIPCODE = 34;

  private static final int LAYOUT_GOOGLEIMAADS = 35;

  private static final int LAYOUT_MEDIAPLAYER = 36;

  /**
   * Highest local id, equal to the number of layouts handled. A new layout needs a new constant
   * here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a tag entry in
   * InnerLayoutIdLookup, or one path will miss it.
   */
  private static final int LAYOUT_TABBARCONTAINER = 37;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The initial capacity of 37
   * matches the 37 entries the static blocks add.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each static block adds one pair and runs once, in textual order, during class
    // initialization, before any method of this class can run.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tabbar_bottom_custom, LAYOUT_ACTIVITYTABBARBOTTOMCUSTOM);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.artist_detail_fragment, LAYOUT_ARTISTDETAILFRAGMENT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_layout_fragment, LAYOUT_BOTTOMSHEETLAYOUTFRAGMENT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country, LAYOUT_FRAGMENTCOUNTRY);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dob, LAYOUT_FRAGMENTDOB);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, LAYOUT_FRAGMENTDOWNLOADS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email, LAYOUT_FRAGMENTEMAIL);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_episodes, LAYOUT_FRAGMENTEPISODES);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feeds, LAYOUT_FRAGMENTFEEDS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fname, LAYOUT_FRAGMENTFNAME);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gender, LAYOUT_FRAGMENTGENDER);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lname, LAYOUT_FRAGMENTLNAME);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_offline_mode, LAYOUT_FRAGMENTOFFLINEMODE);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_air, LAYOUT_FRAGMENTONAIR);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_air_details, LAYOUT_FRAGMENTONAIRDETAILS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number, LAYOUT_FRAGMENTPHONENUMBER);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcast_details, LAYOUT_FRAGMENTPODCASTDETAILS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_podcasts, LAYOUT_FRAGMENTPODCASTS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_confirmation, LAYOUT_FRAGMENTSIGNUPCONFIRMATION);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_station_information, LAYOUT_FRAGMENTSTATIONINFORMATION);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stations, LAYOUT_FRAGMENTSTATIONS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_streaming, LAYOUT_FRAGMENTSTREAMING);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zipcode, LAYOUT_FRAGMENTZIPCODE);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.google_ima_ads, LAYOUT_GOOGLEIMAADS);
  }

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_player, LAYOUT_MEDIAPLAYER);
  }

  static {
    // Last of the 37 pairs; a resource id missing from these blocks makes both getDataBinder
    // overloads return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tabbar_container, LAYOUT_TABBARCONTAINER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 when layoutId has no entry. For example, R.layout.fragment_music
    // gives 17 (LAYOUT_FRAGMENTMUSIC), while an id from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only layouts in this table are handled here; all others skip the tag check and fall through
    // to return null.
    if(localizedLayoutId > 0) {
      // The root view's tag is what ties an inflated view to its layout. Each case compares it
      // against the expected string before trusting the view.
      final Object tag = view.getTag();
      // A null tag on a layout this mapper owns is treated as a hard error rather than a miss, so
      // the caller never gets null for a layout it should have bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag string. A wrong tag throws instead of trying another
      // case, so a view is never bound with a binding class for a different layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Worked case: layoutId R.layout.activity_main maps to 1, and the view's tag must equal
          // "layout/activity_main_0" for an ActivityMainBindingImpl to be built. equals is called
          // on the literal, so tag can be any Object.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // Reached when the tag is non-null but names a different layout or variant. The message
          // includes the received tag to show which one arrived.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABBARBOTTOMCUSTOM: {
          if ("layout/activity_tabbar_bottom_custom_0".equals(tag)) {
            return new ActivityTabbarBottomCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tabbar_bottom_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ARTISTDETAILFRAGMENT: {
          if ("layout/artist_detail_fragment_0".equals(tag)) {
            return new ArtistDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for artist_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLAYOUTFRAGMENT: {
          if ("layout/bottom_sheet_layout_fragment_0".equals(tag)) {
            return new BottomSheetLayoutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_layout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTRY: {
          if ("layout/fragment_country_0".equals(tag)) {
            return new FragmentCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOB: {
          if ("layout/fragment_dob_0".equals(tag)) {
            return new FragmentDobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dob is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADS: {
          if ("layout/fragment_downloads_0".equals(tag)) {
            return new FragmentDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAIL: {
          if ("layout/fragment_email_0".equals(tag)) {
            return new FragmentEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODES: {
          if ("layout/fragment_episodes_0".equals(tag)) {
            return new FragmentEpisodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episodes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDS: {
          if ("layout/fragment_feeds_0".equals(tag)) {
            return new FragmentFeedsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feeds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFNAME: {
          if ("layout/fragment_fname_0".equals(tag)) {
            return new FragmentFnameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENDER: {
          if ("layout/fragment_gender_0".equals(tag)) {
            return new FragmentGenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gender is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLNAME: {
          if ("layout/fragment_lname_0".equals(tag)) {
            return new FragmentLnameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSIC: {
          if ("layout/fragment_music_0".equals(tag)) {
            return new FragmentMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFLINEMODE: {
          if ("layout/fragment_offline_mode_0".equals(tag)) {
            return new FragmentOfflineModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offline_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONAIR: {
          if ("layout/fragment_on_air_0".equals(tag)) {
            return new FragmentOnAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_air is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONAIRDETAILS: {
          if ("layout/fragment_on_air_details_0".equals(tag)) {
            return new FragmentOnAirDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_air_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if ("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONENUMBER: {
          if ("layout/fragment_phone_number_0".equals(tag)) {
            return new FragmentPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number is invalid. Received: " + tag);
        }
        // Same pattern as the other cases: local id 24 comes from R.layout.fragment_player, and
        // only the tag "layout/fragment_player_0" yields a FragmentPlayerBindingImpl.
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTDETAILS: {
          if ("layout/fragment_podcast_details_0".equals(tag)) {
            return new FragmentPodcastDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTS: {
          if ("layout/fragment_podcasts_0".equals(tag)) {
            return new FragmentPodcastsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcasts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNIN: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new FragmentSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_signup_0".equals(tag)) {
            return new FragmentSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPCONFIRMATION: {
          if ("layout/fragment_signup_confirmation_0".equals(tag)) {
            return new FragmentSignupConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATIONINFORMATION: {
          if ("layout/fragment_station_information_0".equals(tag)) {
            return new FragmentStationInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_station_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTATIONS: {
          if ("layout/fragment_stations_0".equals(tag)) {
            return new FragmentStationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAMING: {
          if ("layout/fragment_streaming_0".equals(tag)) {
            return new FragmentStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_streaming is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIPCODE: {
          if ("layout/fragment_zipcode_0".equals(tag)) {
            return new FragmentZipcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zipcode is invalid. Received: " + tag);
        }
        case  LAYOUT_GOOGLEIMAADS: {
          if ("layout/google_ima_ads_0".equals(tag)) {
            return new GoogleImaAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for google_ima_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIAPLAYER: {
          if ("layout/media_player_0".equals(tag)) {
            return new MediaPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_player is invalid. Received: " + tag);
        }
        // Last case, local id 37. Every value from 1 to 37 has its own case, so the switch has no
        // default and no mapped id can fall out of it silently.
        case  LAYOUT_TABBARCONTAINER: {
          if ("layout/tabbar_container_0".equals(tag)) {
            return new TabbarContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tabbar_container is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, that is, when the layout is not in
    // INTERNAL_LAYOUT_ID_LOOKUP; every mapped layout either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read on an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-local-id translation as the single-view overload, with 0 meaning the
    // layout is unknown here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view lacks a tag raises an
      // exception instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // There is no switch here, so this overload returns null for every input that does not throw,
    // including layouts listed in the tables.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 up front, so the HashMap is never queried with a null key.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initializer, so the tag table is
    // built only when this method is first called. Example: "layout/fragment_signin_0" gives
    // R.layout.fragment_signin.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags, including valid-looking strings for layouts in other modules, give 0. The
    // unboxing happens only after the null check, so a miss cannot throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids outside 0 to 19 give null rather than
    // an exception; for example, 7 gives "mainTextColor".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, with capacity 1 for the single entry, so a caller that
    // changes it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper from androidx.databinding.library.baseAdapters is the only dependency reported,
    // so lookups this class answers with null or 0 can still be tried against that library's
    // layouts and ids.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a bindable id into its property name. It is a nested class, so its table is built only
   * when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 20 matches the entries below, which use the keys 0 through 19 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 maps to "_all"; the remaining ids run from 1 to 19 in alphabetical order of their
      // names.
      sKeys.put(0, "_all");
      sKeys.put(1, "appbarBackgroundBorderColor");
      sKeys.put(2, "appbarBackgroundColor");
      sKeys.put(3, "backButtonBackgroundColor");
      sKeys.put(4, "mainAccentColor");
      sKeys.put(5, "mainAccentColor2");
      sKeys.put(6, "mainBackgroundColor");
      sKeys.put(7, "mainTextColor");
      sKeys.put(8, "menuBarBackgroundColor");
      sKeys.put(9, "menuSettingsBorderColor");
      sKeys.put(10, "playerBackgroundBorderColor");
      sKeys.put(11, "playerBarBackgroundColor");
      sKeys.put(12, "playerBarBorderColor");
      sKeys.put(13, "playerBarTextColor");
      sKeys.put(14, "players");
      sKeys.put(15, "program");
      sKeys.put(16, "progressBarColor");
      sKeys.put(17, "settingsBackgroundColor");
      sKeys.put(18, "splashBackgroundColor");
      // Last entry. A property missing from this table makes convertBrIdToString return null for
      // its id.
      sKeys.put(19, "stationName");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: it goes from a root view's tag string to the R.layout
   * id. It is built lazily on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 37 tags below, one per layout in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Keys take the form "layout/<layout name>_0" and must match, character for character, the
      // strings getDataBinder compares against. If they drift apart, getLayoutId and getDataBinder
      // disagree about the same view.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_tabbar_bottom_custom_0", R.layout.activity_tabbar_bottom_custom);
      sKeys.put("layout/artist_detail_fragment_0", R.layout.artist_detail_fragment);
      sKeys.put("layout/bottom_sheet_layout_fragment_0", R.layout.bottom_sheet_layout_fragment);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_country_0", R.layout.fragment_country);
      sKeys.put("layout/fragment_dob_0", R.layout.fragment_dob);
      sKeys.put("layout/fragment_downloads_0", R.layout.fragment_downloads);
      sKeys.put("layout/fragment_email_0", R.layout.fragment_email);
      sKeys.put("layout/fragment_episodes_0", R.layout.fragment_episodes);
      sKeys.put("layout/fragment_feeds_0", R.layout.fragment_feeds);
      sKeys.put("layout/fragment_fname_0", R.layout.fragment_fname);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_gender_0", R.layout.fragment_gender);
      sKeys.put("layout/fragment_lname_0", R.layout.fragment_lname);
      sKeys.put("layout/fragment_music_0", R.layout.fragment_music);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_offline_mode_0", R.layout.fragment_offline_mode);
      sKeys.put("layout/fragment_on_air_0", R.layout.fragment_on_air);
      sKeys.put("layout/fragment_on_air_details_0", R.layout.fragment_on_air_details);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_phone_number_0", R.layout.fragment_phone_number);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_podcast_details_0", R.layout.fragment_podcast_details);
      sKeys.put("layout/fragment_podcasts_0", R.layout.fragment_podcasts);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_signin_0", R.layout.fragment_signin);
      sKeys.put("layout/fragment_signup_0", R.layout.fragment_signup);
      sKeys.put("layout/fragment_signup_confirmation_0", R.layout.fragment_signup_confirmation);
      sKeys.put("layout/fragment_station_information_0", R.layout.fragment_station_information);
      sKeys.put("layout/fragment_stations_0", R.layout.fragment_stations);
      sKeys.put("layout/fragment_streaming_0", R.layout.fragment_streaming);
      sKeys.put("layout/fragment_zipcode_0", R.layout.fragment_zipcode);
      sKeys.put("layout/google_ima_ads_0", R.layout.google_ima_ads);
      sKeys.put("layout/media_player_0", R.layout.media_player);
      // Last of 37 entries; each R.layout id here also appears exactly once in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/tabbar_container_0", R.layout.tabbar_container);
    }
  }
}
