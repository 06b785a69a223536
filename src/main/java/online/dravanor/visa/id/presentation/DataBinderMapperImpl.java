/*
 * Turns an inflated root view, or an array of root views, into the matching ViewDataBinding
 * subclass for each of 97 layouts, following the Android data binding library's DataBinderMapper
 * contract. A layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a private
 * number from 1 to 97. getDataBinder then checks that the root view carries a tag and sends
 * numbers 1 to 50 to bindFirstLayouts and 51 to 97 to bindSecondLayouts. In those methods each
 * case builds one binding class, but only when the tag equals that layout's expected string. A
 * second getDataBinder overload serves layouts whose bindings take several root views; getLayoutId
 * runs the reverse path from tag string to resource id, and collectDependencies lists six further
 * mappers.
 */
package online.dravanor.visa.id.presentation;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityFragmentTestBindingImpl;
import databinding.ActivityMainBindingImpl;
import databinding.ActivityRemoteConfigBindingImpl;
import databinding.BaseItemDocumentTypeBindingImpl;
import databinding.DialogBottomSheetConnectionErrorBindingImpl;
import databinding.FragmentAboutV2BindingImpl;
import databinding.FragmentCameraV2BindingImpl;
import databinding.FragmentContactV2BindingImpl;
import databinding.FragmentCountryChooserBindingImpl;
import databinding.FragmentDeliveryFormV2BindingImpl;
import databinding.FragmentDetailedCriteriaBindingImpl;
import databinding.FragmentDialogConfirmationBindingImpl;
import databinding.FragmentDialogGalleryPermissionDeniedBindingImpl;
import databinding.FragmentDialogProductPopupV2BindingImpl;
import databinding.FragmentDocumentTypeChooserV2BindingImpl;
import databinding.FragmentDocumentTypeV2BindingImpl;
import databinding.FragmentFreePhotoPropositionV2BindingImpl;
import databinding.FragmentGiftV2BindingImpl;
import databinding.FragmentOnboardingV2BindingImpl;
import databinding.FragmentPaymentV2BindingImpl;
import databinding.FragmentPhotoVerificationStatusLabelsMergeV2BindingImpl;
import databinding.FragmentPhotoVerificationStatusLabelsMergeV2BBindingImpl;
import databinding.FragmentPhotoVerificationStatusLabelsMergeV2CBindingImpl;
import databinding.FragmentPhotoVerificationV2BindingImpl;
import databinding.FragmentPurchaseV2BindingImpl;
import databinding.FragmentRateAppQuestionOnlyV2BindingImpl;
import databinding.FragmentRateFeedbackBindingImpl;
import databinding.FragmentShareV2BindingImpl;
import databinding.FragmentSplashBindingImpl;
import databinding.FragmentVerifiedPhotoV2BindingImpl;
import databinding.FragmentWebviewV2BindingImpl;
import databinding.FragmentWebviewWithLogoToolbarBindingImpl;
import databinding.GiftButtonBindingImpl;
import databinding.ImageViewStackedCardsBindingImpl;
import databinding.ItemAdditionalPrintoutBindingImpl;
import databinding.ItemAdditionalPrintoutV2BindingImpl;
import databinding.ItemCountryV2BindingImpl;
import databinding.ItemDeliveryCountryV2BindingImpl;
import databinding.ItemDocumentFilterButtonBindingImpl;
import databinding.ItemDocumentFilterButtonsContainerBindingImpl;
import databinding.ItemDocumentHeroHeaderBindingImpl;
import databinding.ItemDocumentStatusItemV2BindingImpl;
import databinding.ItemDocumentStatusItemV2CompactBindingImpl;
import databinding.ItemDocumentStatusRvBindingImpl;
import databinding.ItemDocumentTypeBindingImpl;
import databinding.ItemDocumentTypeV2CompactBindingImpl;
import databinding.ItemDocumentTypeV2ContentFilteredBindingImpl;
import databinding.ItemDocumentTypeV2ListTileBindingImpl;
import databinding.ItemDocumentTypesHeaderV2BindingImpl;
import databinding.ItemDocumentTypesRvBindingImpl;
import databinding.ItemFeaturedInBindingImpl;
import databinding.ItemMainMenuBindingImpl;
import databinding.ItemNoSearchResultBindingImpl;
import databinding.ItemOnboardingV2BindingImpl;
import databinding.ItemPhotoStatusTimelineBindingImpl;
import databinding.ItemProductFeatureBindingImpl;
import databinding.ItemPromoBadgeBindingImpl;
import databinding.ItemPromoBannerBindingImpl;
import databinding.ItemPurchaseFeatureBindingImpl;
import databinding.ItemPurchaseFeatureUserPhotoVisualisationBindingImpl;
import databinding.ItemPurchaseFeatureUserPhotoVisualisationV2BindingImpl;
import databinding.ItemPurchaseFeatureUserPhotoVisualisationWithHumanVerificationBindingImpl;
import databinding.ItemPurchaseOpinionsContainerV2BindingImpl;
import databinding.ItemRejectedReasonV2BindingImpl;
import databinding.ItemSearchMostPopularBindingImpl;
import databinding.ItemTrustpilotReviewsBindingImpl;
import databinding.ItemUsStateBindingImpl;
import databinding.ItemUsStateV2BindingImpl;
import databinding.ItemUserOpinionsV2BindingImpl;
import databinding.ItemUserPhotoDocumentChooserV2BindingImpl;
import databinding.ItemVerificationErrorsBindingImpl;
import databinding.ItemVerificationErrorsV2BindingImpl;
import databinding.ItemVerificationErrorsV2NewVerificatorsBindingImpl;
import databinding.ItemVerificationHeaderBindingImpl;
import databinding.MenuPopupLayoutBindingImpl;
import databinding.ProgressDialogBindingImpl;
import databinding.TooltipChildAgeLightBindingImpl;
import databinding.ViewCardEditTextBindingImpl;
import databinding.ViewCommentV2BindingImpl;
import databinding.ViewConfirmationV2BindingImpl;
import databinding.ViewCvvEditTextBindingImpl;
import databinding.ViewErrorableEditTextV2BindingImpl;
import databinding.ViewExpirationDateEditTextBindingImpl;
import databinding.ViewIndicatorsInstructionElementBindingImpl;
import databinding.ViewLanguageChangeBindingImpl;
import databinding.ViewMainMenuV2BindingImpl;
import databinding.ViewPaymentDetailsFormBindingImpl;
import databinding.ViewPaymentTypeBindingImpl;
import databinding.ViewPlayerWithInstructionBindingImpl;
import databinding.ViewProductTypeBindingImpl;
import databinding.ViewProductTypeDropdownBindingImpl;
import databinding.ViewProductTypeV2BindingImpl;
import databinding.ViewRejectedStatusV2BindingImpl;
import databinding.ViewShareBindingImpl;
import databinding.ViewSplashBindingImpl;
import databinding.ViewUserPhotoWithDocumentAndPrintoutBindingImpl;
import databinding.ViewVerifedMenuV2BindingImpl;

/**
 * Holds three tables that must stay in step: INTERNAL_LAYOUT_ID_LOOKUP (resource id to private
 * number), the switch cases keyed by those numbers, and InnerLayoutIdLookup (tag string to
 * resource id). A layout put into one of them but not the others either makes getDataBinder return
 * null or makes getLayoutId resolve its tag to 0. All state is static and is filled once by static
 * initializers; instances carry no fields of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout this mapper does not bind. A layout given the number 0
   * would therefore be unreachable.
   */
  private static final int LAYOUT_ACTIVITYFRAGMENTTEST = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYREMOTECONFIG = 3;

  /**
   * The numbers follow ascending order of layout name, and each constant name is the layout file
   * name with its underscores removed. Inserting a layout in the middle of that order shifts every
   * later number, and with it which of the two bind methods must hold a case.
   */
  private static final int LAYOUT_BASEITEMDOCUMENTTYPE = 4;

  private static final int LAYOUT_DIALOGBOTTOMSHEETCONNECTIONERROR = 5;

  private static final int LAYOUT_FRAGMENTABOUTV2 = 6;

  private static final int LAYOUT_FRAGMENTCAMERAV2 = 7;

  private static final int LAYOUT_FRAGMENTCONTACTV2 = 8;

  private static final int LAYOUT_FRAGMENTCOUNTRYCHOOSER = 9;

  private static final int LAYOUT_FRAGMENTDELIVERYFORMV2 = 10;

  private static final int LAYOUT_FRAGMENTDETAILEDCRITERIA = 11;

  private static final int LAYOUT_FRAGMENTDIALOGCONFIRMATION = 12;

  private static final int LAYOUT_FRAGMENTDIALOGGALLERYPERMISSIONDENIED = 13;

  private static final int LAYOUT_FRAGMENTDIALOGPRODUCTPOPUPV2 = 14;

  private static final int LAYOUT_FRAGMENTDOCUMENTTYPECHOOSERV2 = 15;

  private static final int LAYOUT_FRAGMENTDOCUMENTTYPEV2 = 16;

  private static final int LAYOUT_FRAGMENTFREEPHOTOPROPOSITIONV2 = 17;

  private static final int LAYOUT_FRAGMENTGIFTV2 = 18;

  private static final int LAYOUT_FRAGMENTONBOARDINGV2 = 19;

  private static final int LAYOUT_FRAGMENTPAYMENTV2 = 20;

  /**
   * This number and the next two (21 to 23) belong to layouts whose binding classes take a View
   * array. Both getDataBinder overloads have cases for them, and the single-view path wraps its
   * one view in a one-element array.
   */
  private static final int LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2 = 21;

  private static final int LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2B = 22;

  private static final int LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2C = 23;

  private static final int LAYOUT_FRAGMENTPHOTOVERIFICATIONV2 = 24;

  private static final int LAYOUT_FRAGMENTPURCHASEV2 = 25;

  private static final int LAYOUT_FRAGMENTRATEAPPQUESTIONONLYV2 = 26;

  private static final int LAYOUT_FRAGMENTRATEFEEDBACK = 27;

  private static final int LAYOUT_FRAGMENTSHAREV2 = 28;

  private static final int LAYOUT_FRAGMENTSPLASH = 29;

  private static final int LAYOUT_FRAGMENTVERIFIEDPHOTOV2 = 30;

  private static final int LAYOUT_FRAGMENTWEBVIEWV2 = 31;

  private static final int LAYOUT_FRAGMENTWEBVIEWWITHLOGOTOOLBAR = 32;

  /**
   * Numbers 33 and 34 are also array-rooted layouts, with cases in the View[] overload as well as
   * in bindFirstLayouts.
   */
  private static final int LAYOUT_GIFTBUTTON = 33;

  private static final int LAYOUT_IMAGEVIEWSTACKEDCARDS = 34;

  private static final int LAYOUT_ITEMADDITIONALPRINTOUT = 35;

  private static final int LAYOUT_ITEMADDITIONALPRINTOUTV2 = 36;

  private static final int LAYOUT_ITEMCOUNTRYV2 = 37;

  private static final int LAYOUT_ITEMDELIVERYCOUNTRYV2 = 38;

  private static final int LAYOUT_ITEMDOCUMENTFILTERBUTTON = 39;

  private static final int LAYOUT_ITEMDOCUMENTFILTERBUTTONSCONTAINER = 40;

  private static final int LAYOUT_ITEMDOCUMENTHEROHEADER = 41;

  private static final int LAYOUT_ITEMDOCUMENTSTATUSITEMV2 = 42;

  private static final int LAYOUT_ITEMDOCUMENTSTATUSITEMV2COMPACT = 43;

  private static final int LAYOUT_ITEMDOCUMENTSTATUSRV = 44;

  private static final int LAYOUT_ITEMDOCUMENTTYPE = 45;

  private static final int LAYOUT_ITEMDOCUMENTTYPEV2COMPACT = 46;

  private static final int LAYOUT_ITEMDOCUMENTTYPEV2CONTENTFILTERED = 47;

  private static final int LAYOUT_ITEMDOCUMENTTYPEV2LISTTILE = 48;

  private static final int LAYOUT_ITEMDOCUMENTTYPESHEADERV2 = 49;

  /**
   * 50 is the last number that getDataBinder routes to bindFirstLayouts, since (50 - 1) / 50 = 0
   * under integer division.
   */
  private static final int LAYOUT_ITEMDOCUMENTTYPESRV = 50;

  /**
   * 51 is the first number routed to bindSecondLayouts, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMFEATUREDIN = 51;

  /**
   * Number 52 wraps its view in an array in bindSecondLayouts and also has its own case in the
   * View[] overload.
   */
  private static final int LAYOUT_ITEMMAINMENU = 52;

  private static final int LAYOUT_ITEMNOSEARCHRESULT = 53;

  private static final int LAYOUT_ITEMONBOARDINGV2 = 54;

  private static final int LAYOUT_ITEMPHOTOSTATUSTIMELINE = 55;

  private static final int LAYOUT_ITEMPRODUCTFEATURE = 56;

  private static final int LAYOUT_ITEMPROMOBADGE = 57;

  private static final int LAYOUT_ITEMPROMOBANNER = 58;

  private static final int LAYOUT_ITEMPURCHASEFEATURE = 59;

  private static final int LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATION = 60;

  private static final int LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONV2 = 61;

  private static final int LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONWITHHUMANVERIFICATION = 62;

  private static final int LAYOUT_ITEMPURCHASEOPINIONSCONTAINERV2 = 63;

  private static final int LAYOUT_ITEMREJECTEDREASONV2 = 64;

  private static final int LAYOUT_ITEMSEARCHMOSTPOPULAR = 65;

  private static final int LAYOUT_ITEMTRUSTPILOTREVIEWS = 66;

  private static final int LAYOUT_ITEMUSSTATE = 67;

  private static final int LAYOUT_ITEMUSSTATEV2 = 68;

  private static final int LAYOUT_ITEMUSEROPINIONSV2 = 69;

  private static final int LAYOUT_ITEMUSERPHOTODOCUMENTCHOOSERV2 = 70;

  private static final int LAYOUT_ITEMVERIFICATIONERRORS = 71;

  private static final int LAYOUT_ITEMVERIFICATIONERRORSV2 = 72;

  private static final int LAYOUT_ITEMVERIFICATIONERRORSV2NEWVERIFICATORS = 73;

  private static final int LAYOUT_ITEMVERIFICATIONHEADER = 74;

  private static final int LAYOUT_MENUPOPUPLAYOUT = 75;

  private static final int LAYOUT_PROGRESSDIALOG = 76;

  private static final int LAYOUT_TOOLTIPCHILDAGELIGHT = 77;

  /**
   * Numbers 78, 81, 83, 84 and 88 form another group of array-rooted layouts handled by both
   * getDataBinder overloads.
   */
  private static final int LAYOUT_VIEWCARDEDITTEXT = 78;

  private static final int LAYOUT_VIEWCOMMENTV2 = 79;

  private static final int LAYOUT_VIEWCONFIRMATIONV2 = 80;

  private static final int LAYOUT_VIEWCVVEDITTEXT = 81;

  private static final int LAYOUT_VIEWERRORABLEEDITTEXTV2 = 82;

  private static final int LAYOUT_VIEWEXPIRATIONDATEEDITTEXT = 83;

  private static final int LAYOUT_VIEWINDICATORSINSTRUCTIONELEMENT = 84;

  private static final int LAYOUT_VIEWLANGUAGECHANGE = 85;

  private static final int LAYOUT_VIEWMAINMENUV2 = 86;

  private static final int LAYOUT_VIEWPAYMENTDETAILSFORM = 87;

  private static final int LAYOUT_VIEWPAYMENTTYPE = 88;

  private static final int LAYOUT_VIEWPLAYERWITHINSTRUCTION = 89;

  /**
   * Numbers 90 to 93, 95 and 96 complete the set of array-rooted layouts. Numbers 94 and 97 are
   * bound from a single view only.
   */
  private static final int LAYOUT_VIEWPRODUCTTYPE = 90;

  private static final int LAYOUT_VIEWPRODUCTTYPEDROPDOWN = 91;

  private static final int LAYOUT_VIEWPRODUCTTYPEV2 = 92;

  private static final int LAYOUT_VIEWREJECTEDSTATUSV2 = 93;

  private static final int LAYOUT_VIEWSHARE = 94;

  private static final int LAYOUT_VIEWSPLASH = 95;

  private static final int LAYOUT_VIEWUSERPHOTOWITHDOCUMENTANDPRINTOUT = 96;

  /**
   * 97 is the highest number and also the size both lookup tables are created with; (97 - 1) / 50
   * = 1 keeps it in bindSecondLayouts. A layout numbered 101 or above would give a quotient of 2,
   * which getDataBinder has no case for, so it would return null without an error.
   */
  private static final int LAYOUT_VIEWVERIFEDMENUV2 = 97;

  /**
   * Shared by both getDataBinder overloads. Keys are R.layout ids from this package's R class, and
   * values are the LAYOUT_ constants. Ids never put here read back as 0, which callers treat as
   * unknown. The argument 97 is only the initial capacity and matches the number of entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(97);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each put pairs a resource id with the constant of the same layout name. Two ids given one
    // constant would both bind through the same case, and putting one id twice keeps only the
    // later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fragment_test, LAYOUT_ACTIVITYFRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_config, LAYOUT_ACTIVITYREMOTECONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_document_type, LAYOUT_BASEITEMDOCUMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bottom_sheet_connection_error, LAYOUT_DIALOGBOTTOMSHEETCONNECTIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_v2, LAYOUT_FRAGMENTABOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_v2, LAYOUT_FRAGMENTCAMERAV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_v2, LAYOUT_FRAGMENTCONTACTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_country_chooser, LAYOUT_FRAGMENTCOUNTRYCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_form_v2, LAYOUT_FRAGMENTDELIVERYFORMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detailed_criteria, LAYOUT_FRAGMENTDETAILEDCRITERIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_confirmation, LAYOUT_FRAGMENTDIALOGCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_gallery_permission_denied, LAYOUT_FRAGMENTDIALOGGALLERYPERMISSIONDENIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_product_popup_v2, LAYOUT_FRAGMENTDIALOGPRODUCTPOPUPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_type_chooser_v2, LAYOUT_FRAGMENTDOCUMENTTYPECHOOSERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_type_v2, LAYOUT_FRAGMENTDOCUMENTTYPEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_photo_proposition_v2, LAYOUT_FRAGMENTFREEPHOTOPROPOSITIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_v2, LAYOUT_FRAGMENTGIFTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_v2, LAYOUT_FRAGMENTONBOARDINGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_v2, LAYOUT_FRAGMENTPAYMENTV2);
    // The three status-label variants are separate resources with distinct ids. Each therefore
    // gets its own entry and number, even though their names differ only by the _b and _c parts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_verification_status_labels_merge_v2, LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_verification_status_labels_merge_v2_b, LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2B);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_verification_status_labels_merge_v2_c, LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2C);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_verification_v2, LAYOUT_FRAGMENTPHOTOVERIFICATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_v2, LAYOUT_FRAGMENTPURCHASEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_app_question_only_v2, LAYOUT_FRAGMENTRATEAPPQUESTIONONLYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rate_feedback, LAYOUT_FRAGMENTRATEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_v2, LAYOUT_FRAGMENTSHAREV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verified_photo_v2, LAYOUT_FRAGMENTVERIFIEDPHOTOV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_v2, LAYOUT_FRAGMENTWEBVIEWV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_with_logo_toolbar, LAYOUT_FRAGMENTWEBVIEWWITHLOGOTOOLBAR);
    // From here on the entries include numbers whose cases wrap the view in an array, such as
    // gift_button at 33. The table itself makes no distinction between single-root and
    // array-rooted layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gift_button, LAYOUT_GIFTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_view_stacked_cards, LAYOUT_IMAGEVIEWSTACKEDCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_printout, LAYOUT_ITEMADDITIONALPRINTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_printout_v2, LAYOUT_ITEMADDITIONALPRINTOUTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_v2, LAYOUT_ITEMCOUNTRYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery_country_v2, LAYOUT_ITEMDELIVERYCOUNTRYV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_filter_button, LAYOUT_ITEMDOCUMENTFILTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_filter_buttons_container, LAYOUT_ITEMDOCUMENTFILTERBUTTONSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_hero_header, LAYOUT_ITEMDOCUMENTHEROHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_status_item_v2, LAYOUT_ITEMDOCUMENTSTATUSITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_status_item_v2_compact, LAYOUT_ITEMDOCUMENTSTATUSITEMV2COMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_status_rv, LAYOUT_ITEMDOCUMENTSTATUSRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type, LAYOUT_ITEMDOCUMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_v2_compact, LAYOUT_ITEMDOCUMENTTYPEV2COMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_v2_content_filtered, LAYOUT_ITEMDOCUMENTTYPEV2CONTENTFILTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_type_v2_list_tile, LAYOUT_ITEMDOCUMENTTYPEV2LISTTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_types_header_v2, LAYOUT_ITEMDOCUMENTTYPESHEADERV2);
    // item_document_types_rv maps to 50, the last entry served by bindFirstLayouts. The next
    // entry, item_featured_in at 51, is the first served by bindSecondLayouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_types_rv, LAYOUT_ITEMDOCUMENTTYPESRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_featured_in, LAYOUT_ITEMFEATUREDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_main_menu, LAYOUT_ITEMMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_no_search_result, LAYOUT_ITEMNOSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_v2, LAYOUT_ITEMONBOARDINGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_status_timeline, LAYOUT_ITEMPHOTOSTATUSTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_feature, LAYOUT_ITEMPRODUCTFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_badge, LAYOUT_ITEMPROMOBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo_banner, LAYOUT_ITEMPROMOBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_feature, LAYOUT_ITEMPURCHASEFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_feature_user_photo_visualisation, LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_feature_user_photo_visualisation_v2, LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_feature_user_photo_visualisation_with_human_verification, LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONWITHHUMANVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_purchase_opinions_container_v2, LAYOUT_ITEMPURCHASEOPINIONSCONTAINERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rejected_reason_v2, LAYOUT_ITEMREJECTEDREASONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_most_popular, LAYOUT_ITEMSEARCHMOSTPOPULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trustpilot_reviews, LAYOUT_ITEMTRUSTPILOTREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_us_state, LAYOUT_ITEMUSSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_us_state_v2, LAYOUT_ITEMUSSTATEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_opinions_v2, LAYOUT_ITEMUSEROPINIONSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_photo_document_chooser_v2, LAYOUT_ITEMUSERPHOTODOCUMENTCHOOSERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_verification_errors, LAYOUT_ITEMVERIFICATIONERRORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_verification_errors_v2, LAYOUT_ITEMVERIFICATIONERRORSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_verification_errors_v2_new_verificators, LAYOUT_ITEMVERIFICATIONERRORSV2NEWVERIFICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_verification_header, LAYOUT_ITEMVERIFICATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_popup_layout, LAYOUT_MENUPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tooltip_child_age_light, LAYOUT_TOOLTIPCHILDAGELIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_edit_text, LAYOUT_VIEWCARDEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_comment_v2, LAYOUT_VIEWCOMMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_confirmation_v2, LAYOUT_VIEWCONFIRMATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cvv_edit_text, LAYOUT_VIEWCVVEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_errorable_edit_text_v2, LAYOUT_VIEWERRORABLEEDITTEXTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_expiration_date_edit_text, LAYOUT_VIEWEXPIRATIONDATEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_indicators_instruction_element, LAYOUT_VIEWINDICATORSINSTRUCTIONELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_language_change, LAYOUT_VIEWLANGUAGECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_main_menu_v2, LAYOUT_VIEWMAINMENUV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_details_form, LAYOUT_VIEWPAYMENTDETAILSFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_type, LAYOUT_VIEWPAYMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player_with_instruction, LAYOUT_VIEWPLAYERWITHINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_type, LAYOUT_VIEWPRODUCTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_type_dropdown, LAYOUT_VIEWPRODUCTTYPEDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_type_v2, LAYOUT_VIEWPRODUCTTYPEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rejected_status_v2, LAYOUT_VIEWREJECTEDSTATUSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_share, LAYOUT_VIEWSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_splash, LAYOUT_VIEWSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_photo_with_document_and_printout, LAYOUT_VIEWUSERPHOTOWITHDOCUMENTANDPRINTOUT);
    // The final put gives view_verifed_menu_v2 the number 97. After this block the table holds 97
    // entries, one for each layout this mapper binds.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_verifed_menu_v2, LAYOUT_VIEWVERIFEDMENUV2);
  }

  /**
   * Builds the binding for private numbers 1 to 50. getDataBinder calls it only after checking
   * that the tag is non-null. Each case accepts exactly one tag string. A different string, or a
   * tag that is not a String at all, makes equals return false, and the case throws
   * IllegalArgumentException naming the layout and the received tag. The method is public and
   * final, so a direct caller can pass any number and any tag, including null, which is rejected
   * the same way.
   */
  public final ViewDataBinding bindFirstLayouts(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases come in ascending numeric order, and every number from 1 to 50 has one, 50 cases in
    // all. On the getDataBinder path the closing return null is therefore reached only for numbers
    // outside this range.
    switch(internalId) {
      // Number 1 is reached from getDataBinder because (1 - 1) / 50 = 0. Putting the literal on
      // the left of equals means a null tag from a direct caller gives false instead of a
      // NullPointerException, and so reaches the throw below.
      case  LAYOUT_ACTIVITYFRAGMENTTEST: {
        if ("layout/activity_fragment_test_0".equals(tag)) {
          return new ActivityFragmentTestBindingImpl(component, view);
        }
        // The message concatenates the tag, so a non-String tag appears through its toString and a
        // null tag appears as null.
        throw new IllegalArgumentException("The tag for activity_fragment_test is invalid. Received: " + tag);
      }
      // Number 2 has the same shape as every case in this method: one equality test against the
      // expected tag, then either a new binding built from the root view or an exception. No case
      // falls through to the next, because each branch ends in a return or a throw.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // The thrown IllegalArgumentException is unchecked, so it propagates out of getDataBinder to
      // whoever asked for the binding. Nothing in this class catches it.
      case  LAYOUT_ACTIVITYREMOTECONFIG: {
        if ("layout/activity_remote_config_0".equals(tag)) {
          return new ActivityRemoteConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_config is invalid. Received: " + tag);
      }
      // At number 4, a view tagged for a different layout is rejected even when the names overlap.
      // For example, a view carrying item_document_type's tag fails here, because the comparison
      // is whole-string equality, not a prefix match.
      case  LAYOUT_BASEITEMDOCUMENTTYPE: {
        if ("layout/base_item_document_type_0".equals(tag)) {
          return new BaseItemDocumentTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_item_document_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMSHEETCONNECTIONERROR: {
        if ("layout/dialog_bottom_sheet_connection_error_0".equals(tag)) {
          return new DialogBottomSheetConnectionErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_sheet_connection_error is invalid. Received: " + tag);
      }
      // From 6 onward, the fragment_ layouts take numbers 6 to 32 in name order, all bound in this
      // method.
      case  LAYOUT_FRAGMENTABOUTV2: {
        if ("layout/fragment_about_v2_0".equals(tag)) {
          return new FragmentAboutV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAV2: {
        if ("layout/fragment_camera_v2_0".equals(tag)) {
          return new FragmentCameraV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTACTV2: {
        if ("layout/fragment_contact_v2_0".equals(tag)) {
          return new FragmentContactV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_v2 is invalid. Received: " + tag);
      }
      // fragment_country_chooser at 9 and item_country_v2 at 37 are separate entries. A view
      // inflated from one cannot be bound through the other's number, because their tags differ.
      case  LAYOUT_FRAGMENTCOUNTRYCHOOSER: {
        if ("layout/fragment_country_chooser_0".equals(tag)) {
          return new FragmentCountryChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDELIVERYFORMV2: {
        if ("layout/fragment_delivery_form_v2_0".equals(tag)) {
          return new FragmentDeliveryFormV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_form_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILEDCRITERIA: {
        if ("layout/fragment_detailed_criteria_0".equals(tag)) {
          return new FragmentDetailedCriteriaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detailed_criteria is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGCONFIRMATION: {
        if ("layout/fragment_dialog_confirmation_0".equals(tag)) {
          return new FragmentDialogConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGGALLERYPERMISSIONDENIED: {
        if ("layout/fragment_dialog_gallery_permission_denied_0".equals(tag)) {
          return new FragmentDialogGalleryPermissionDeniedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_gallery_permission_denied is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALOGPRODUCTPOPUPV2: {
        if ("layout/fragment_dialog_product_popup_v2_0".equals(tag)) {
          return new FragmentDialogProductPopupV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_product_popup_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOCUMENTTYPECHOOSERV2: {
        if ("layout/fragment_document_type_chooser_v2_0".equals(tag)) {
          return new FragmentDocumentTypeChooserV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_type_chooser_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOCUMENTTYPEV2: {
        if ("layout/fragment_document_type_v2_0".equals(tag)) {
          return new FragmentDocumentTypeV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_type_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFREEPHOTOPROPOSITIONV2: {
        if ("layout/fragment_free_photo_proposition_v2_0".equals(tag)) {
          return new FragmentFreePhotoPropositionV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_free_photo_proposition_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGIFTV2: {
        if ("layout/fragment_gift_v2_0".equals(tag)) {
          return new FragmentGiftV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGV2: {
        if ("layout/fragment_onboarding_v2_0".equals(tag)) {
          return new FragmentOnboardingV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_v2 is invalid. Received: " + tag);
      }
      // fragment_payment_v2 at 20 takes one View. By contrast, the payment-related view layouts at
      // 81, 83 and 88 wrap theirs in an array.
      case  LAYOUT_FRAGMENTPAYMENTV2: {
        if ("layout/fragment_payment_v2_0".equals(tag)) {
          return new FragmentPaymentV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_v2 is invalid. Received: " + tag);
      }
      // At number 21 the binding's constructor takes a View array, so the single root is wrapped
      // in a new one-element array. The View[] overload builds the same class from the caller's
      // full array instead, after checking the tag of the first element only.
      case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2: {
        if ("layout/fragment_photo_verification_status_labels_merge_v2_0".equals(tag)) {
          return new FragmentPhotoVerificationStatusLabelsMergeV2BindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2 is invalid. Received: " + tag);
      }
      // Numbers 22 and 23 repeat the wrapping. Their expected tags differ from 21's only by the _b
      // and _c parts, and each tag is accepted only by its own number.
      case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2B: {
        if ("layout/fragment_photo_verification_status_labels_merge_v2_b_0".equals(tag)) {
          return new FragmentPhotoVerificationStatusLabelsMergeV2BBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2_b is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2C: {
        if ("layout/fragment_photo_verification_status_labels_merge_v2_c_0".equals(tag)) {
          return new FragmentPhotoVerificationStatusLabelsMergeV2CBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2_c is invalid. Received: " + tag);
      }
      // Number 24 goes back to a single View argument. fragment_photo_verification_v2 has no case
      // in the View[] overload, so binding it from an array returns null there.
      case  LAYOUT_FRAGMENTPHOTOVERIFICATIONV2: {
        if ("layout/fragment_photo_verification_v2_0".equals(tag)) {
          return new FragmentPhotoVerificationV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_verification_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPURCHASEV2: {
        if ("layout/fragment_purchase_v2_0".equals(tag)) {
          return new FragmentPurchaseV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATEAPPQUESTIONONLYV2: {
        if ("layout/fragment_rate_app_question_only_v2_0".equals(tag)) {
          return new FragmentRateAppQuestionOnlyV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rate_app_question_only_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRATEFEEDBACK: {
        if ("layout/fragment_rate_feedback_0".equals(tag)) {
          return new FragmentRateFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rate_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREV2: {
        if ("layout/fragment_share_v2_0".equals(tag)) {
          return new FragmentShareV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_v2 is invalid. Received: " + tag);
      }
      // fragment_splash (29) and view_splash (95) are different resources. The first is bound here
      // from one view, the second in bindSecondLayouts from a wrapped array, and their tags are
      // not interchangeable.
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFIEDPHOTOV2: {
        if ("layout/fragment_verified_photo_v2_0".equals(tag)) {
          return new FragmentVerifiedPhotoV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verified_photo_v2 is invalid. Received: " + tag);
      }
      // Numbers 31 and 32 are two webview fragments with separate tags. A view inflated from
      // fragment_webview_v2 but looked up with the resource id of
      // fragment_webview_with_logo_toolbar lands in case 32 and throws.
      case  LAYOUT_FRAGMENTWEBVIEWV2: {
        if ("layout/fragment_webview_v2_0".equals(tag)) {
          return new FragmentWebviewV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWWITHLOGOTOOLBAR: {
        if ("layout/fragment_webview_with_logo_toolbar_0".equals(tag)) {
          return new FragmentWebviewWithLogoToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_with_logo_toolbar is invalid. Received: " + tag);
      }
      // gift_button at 33 is wrapped the same way as 21 to 23; (33 - 1) / 50 = 0 keeps it in this
      // method.
      case  LAYOUT_GIFTBUTTON: {
        if ("layout/gift_button_0".equals(tag)) {
          return new GiftButtonBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for gift_button is invalid. Received: " + tag);
      }
      // 34 is the last array-rooted layout below 51. The next one, item_main_menu at 52, is in
      // bindSecondLayouts.
      case  LAYOUT_IMAGEVIEWSTACKEDCARDS: {
        if ("layout/image_view_stacked_cards_0".equals(tag)) {
          return new ImageViewStackedCardsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for image_view_stacked_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDITIONALPRINTOUT: {
        if ("layout/item_additional_printout_0".equals(tag)) {
          return new ItemAdditionalPrintoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_printout is invalid. Received: " + tag);
      }
      // Each name with and without _v2 has its own number. Passing item_additional_printout_v2's
      // resource id for a view inflated from item_additional_printout arrives here at 36 with the
      // other tag and throws.
      case  LAYOUT_ITEMADDITIONALPRINTOUTV2: {
        if ("layout/item_additional_printout_v2_0".equals(tag)) {
          return new ItemAdditionalPrintoutV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_printout_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUNTRYV2: {
        if ("layout/item_country_v2_0".equals(tag)) {
          return new ItemCountryV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_country_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDELIVERYCOUNTRYV2: {
        if ("layout/item_delivery_country_v2_0".equals(tag)) {
          return new ItemDeliveryCountryV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery_country_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTFILTERBUTTON: {
        if ("layout/item_document_filter_button_0".equals(tag)) {
          return new ItemDocumentFilterButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_filter_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTFILTERBUTTONSCONTAINER: {
        if ("layout/item_document_filter_buttons_container_0".equals(tag)) {
          return new ItemDocumentFilterButtonsContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_filter_buttons_container is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTHEROHEADER: {
        if ("layout/item_document_hero_header_0".equals(tag)) {
          return new ItemDocumentHeroHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_hero_header is invalid. Received: " + tag);
      }
      // Numbers 42 and 43 differ only by the _compact part, but each has its own tag. A compact
      // item view must therefore be looked up with the compact resource id.
      case  LAYOUT_ITEMDOCUMENTSTATUSITEMV2: {
        if ("layout/item_document_status_item_v2_0".equals(tag)) {
          return new ItemDocumentStatusItemV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_status_item_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTSTATUSITEMV2COMPACT: {
        if ("layout/item_document_status_item_v2_compact_0".equals(tag)) {
          return new ItemDocumentStatusItemV2CompactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_status_item_v2_compact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTSTATUSRV: {
        if ("layout/item_document_status_rv_0".equals(tag)) {
          return new ItemDocumentStatusRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_status_rv is invalid. Received: " + tag);
      }
      // item_document_type (45) is distinct from base_item_document_type (4) and from the three
      // _v2 variants at 46 to 48. Each case expects only its own tag.
      case  LAYOUT_ITEMDOCUMENTTYPE: {
        if ("layout/item_document_type_0".equals(tag)) {
          return new ItemDocumentTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTTYPEV2COMPACT: {
        if ("layout/item_document_type_v2_compact_0".equals(tag)) {
          return new ItemDocumentTypeV2CompactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_type_v2_compact is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTTYPEV2CONTENTFILTERED: {
        if ("layout/item_document_type_v2_content_filtered_0".equals(tag)) {
          return new ItemDocumentTypeV2ContentFilteredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_type_v2_content_filtered is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTTYPEV2LISTTILE: {
        if ("layout/item_document_type_v2_list_tile_0".equals(tag)) {
          return new ItemDocumentTypeV2ListTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_type_v2_list_tile is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCUMENTTYPESHEADERV2: {
        if ("layout/item_document_types_header_v2_0".equals(tag)) {
          return new ItemDocumentTypesHeaderV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_types_header_v2 is invalid. Received: " + tag);
      }
      // Number 50 is the last case here, since (50 - 1) / 50 = 0. If a layout moves across the
      // 50/51 boundary, its case must move to the other method, or getDataBinder will reach that
      // method's return null.
      case  LAYOUT_ITEMDOCUMENTTYPESRV: {
        if ("layout/item_document_types_rv_0".equals(tag)) {
          return new ItemDocumentTypesRvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document_types_rv is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers this switch has no case for, which getDataBinder never passes. A
    // direct call with, for example, 51 returns null rather than throwing.
    return null;
  }

  /**
   * Builds the binding for numbers 51 to 97, reached from getDataBinder when (number - 1) / 50
   * equals 1. The contract matches bindFirstLayouts: a matching tag gives a new binding, any other
   * tag (including null from a direct caller) throws IllegalArgumentException, and a number
   * without a case returns null.
   */
  public final ViewDataBinding bindSecondLayouts(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every number from 51 to 97 has a case here, 47 in all. On the getDataBinder path the
    // trailing return null is therefore not reached.
    switch(internalId) {
      // 51 is the lowest number handled by this method, since (51 - 1) / 50 = 1.
      case  LAYOUT_ITEMFEATUREDIN: {
        if ("layout/item_featured_in_0".equals(tag)) {
          return new ItemFeaturedInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_featured_in is invalid. Received: " + tag);
      }
      // 52 is the only array-rooted layout among numbers 51 to 77. Its single view is wrapped
      // here, and the View[] overload has a matching case.
      case  LAYOUT_ITEMMAINMENU: {
        if ("layout/item_main_menu_0".equals(tag)) {
          return new ItemMainMenuBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOSEARCHRESULT: {
        if ("layout/item_no_search_result_0".equals(tag)) {
          return new ItemNoSearchResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_search_result is invalid. Received: " + tag);
      }
      // item_onboarding_v2 at 54 and fragment_onboarding_v2 at 19 end up in different bind methods
      // only because of where their names fall in the ordering.
      case  LAYOUT_ITEMONBOARDINGV2: {
        if ("layout/item_onboarding_v2_0".equals(tag)) {
          return new ItemOnboardingV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_onboarding_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHOTOSTATUSTIMELINE: {
        if ("layout/item_photo_status_timeline_0".equals(tag)) {
          return new ItemPhotoStatusTimelineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_status_timeline is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTFEATURE: {
        if ("layout/item_product_feature_0".equals(tag)) {
          return new ItemProductFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROMOBADGE: {
        if ("layout/item_promo_badge_0".equals(tag)) {
          return new ItemPromoBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROMOBANNER: {
        if ("layout/item_promo_banner_0".equals(tag)) {
          return new ItemPromoBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_banner is invalid. Received: " + tag);
      }
      // Numbers 59 to 62 are four purchase-feature layouts with separate tags. Even the longest
      // tag, at 62, must match in full, so a truncated string or one that differs in letter case
      // fails.
      case  LAYOUT_ITEMPURCHASEFEATURE: {
        if ("layout/item_purchase_feature_0".equals(tag)) {
          return new ItemPurchaseFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATION: {
        if ("layout/item_purchase_feature_user_photo_visualisation_0".equals(tag)) {
          return new ItemPurchaseFeatureUserPhotoVisualisationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_feature_user_photo_visualisation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONV2: {
        if ("layout/item_purchase_feature_user_photo_visualisation_v2_0".equals(tag)) {
          return new ItemPurchaseFeatureUserPhotoVisualisationV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_feature_user_photo_visualisation_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPURCHASEFEATUREUSERPHOTOVISUALISATIONWITHHUMANVERIFICATION: {
        if ("layout/item_purchase_feature_user_photo_visualisation_with_human_verification_0".equals(tag)) {
          return new ItemPurchaseFeatureUserPhotoVisualisationWithHumanVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_feature_user_photo_visualisation_with_human_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPURCHASEOPINIONSCONTAINERV2: {
        if ("layout/item_purchase_opinions_container_v2_0".equals(tag)) {
          return new ItemPurchaseOpinionsContainerV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_opinions_container_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREJECTEDREASONV2: {
        if ("layout/item_rejected_reason_v2_0".equals(tag)) {
          return new ItemRejectedReasonV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rejected_reason_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHMOSTPOPULAR: {
        if ("layout/item_search_most_popular_0".equals(tag)) {
          return new ItemSearchMostPopularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_most_popular is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRUSTPILOTREVIEWS: {
        if ("layout/item_trustpilot_reviews_0".equals(tag)) {
          return new ItemTrustpilotReviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trustpilot_reviews is invalid. Received: " + tag);
      }
      // Numbers 67 and 68 show the exact-match rule. A view tagged for item_us_state_v2 but looked
      // up with item_us_state's resource id reaches case 67 and throws, even though the two
      // strings differ only by _v2.
      case  LAYOUT_ITEMUSSTATE: {
        if ("layout/item_us_state_0".equals(tag)) {
          return new ItemUsStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_us_state is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSSTATEV2: {
        if ("layout/item_us_state_v2_0".equals(tag)) {
          return new ItemUsStateV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_us_state_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSEROPINIONSV2: {
        if ("layout/item_user_opinions_v2_0".equals(tag)) {
          return new ItemUserOpinionsV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_opinions_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUSERPHOTODOCUMENTCHOOSERV2: {
        if ("layout/item_user_photo_document_chooser_v2_0".equals(tag)) {
          return new ItemUserPhotoDocumentChooserV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_photo_document_chooser_v2 is invalid. Received: " + tag);
      }
      // Numbers 71 to 73 are three verification-error layouts. The tag for 73 begins with the same
      // text as the tag for 72, but equality rather than prefix matching keeps them apart.
      case  LAYOUT_ITEMVERIFICATIONERRORS: {
        if ("layout/item_verification_errors_0".equals(tag)) {
          return new ItemVerificationErrorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_verification_errors is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVERIFICATIONERRORSV2: {
        if ("layout/item_verification_errors_v2_0".equals(tag)) {
          return new ItemVerificationErrorsV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_verification_errors_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVERIFICATIONERRORSV2NEWVERIFICATORS: {
        if ("layout/item_verification_errors_v2_new_verificators_0".equals(tag)) {
          return new ItemVerificationErrorsV2NewVerificatorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_verification_errors_v2_new_verificators is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVERIFICATIONHEADER: {
        if ("layout/item_verification_header_0".equals(tag)) {
          return new ItemVerificationHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_verification_header is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUPOPUPLAYOUT: {
        if ("layout/menu_popup_layout_0".equals(tag)) {
          return new MenuPopupLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_popup_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSDIALOG: {
        if ("layout/progress_dialog_0".equals(tag)) {
          return new ProgressDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLTIPCHILDAGELIGHT: {
        if ("layout/tooltip_child_age_light_0".equals(tag)) {
          return new TooltipChildAgeLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tooltip_child_age_light is invalid. Received: " + tag);
      }
      // 78 starts the run of array-rooted edit-text and payment layouts, with (78 - 1) / 50 = 1.
      case  LAYOUT_VIEWCARDEDITTEXT: {
        if ("layout/view_card_edit_text_0".equals(tag)) {
          return new ViewCardEditTextBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_card_edit_text is invalid. Received: " + tag);
      }
      // Numbers 79 and 80 take a single view even though they sit between the array-rooted 78 and
      // 81. Whether a case wraps its view cannot be told from neighbouring numbers.
      case  LAYOUT_VIEWCOMMENTV2: {
        if ("layout/view_comment_v2_0".equals(tag)) {
          return new ViewCommentV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_comment_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMATIONV2: {
        if ("layout/view_confirmation_v2_0".equals(tag)) {
          return new ViewConfirmationV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirmation_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCVVEDITTEXT: {
        if ("layout/view_cvv_edit_text_0".equals(tag)) {
          return new ViewCvvEditTextBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_cvv_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWERRORABLEEDITTEXTV2: {
        if ("layout/view_errorable_edit_text_v2_0".equals(tag)) {
          return new ViewErrorableEditTextV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_errorable_edit_text_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEXPIRATIONDATEEDITTEXT: {
        if ("layout/view_expiration_date_edit_text_0".equals(tag)) {
          return new ViewExpirationDateEditTextBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_expiration_date_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINDICATORSINSTRUCTIONELEMENT: {
        if ("layout/view_indicators_instruction_element_0".equals(tag)) {
          return new ViewIndicatorsInstructionElementBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_indicators_instruction_element is invalid. Received: " + tag);
      }
      // Numbers 85 to 87 bind from one view. Number 87, view_payment_details_form, does not wrap,
      // even though the payment layouts around it (81, 83 and 88) do.
      case  LAYOUT_VIEWLANGUAGECHANGE: {
        if ("layout/view_language_change_0".equals(tag)) {
          return new ViewLanguageChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_language_change is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMAINMENUV2: {
        if ("layout/view_main_menu_v2_0".equals(tag)) {
          return new ViewMainMenuV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_main_menu_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAYMENTDETAILSFORM: {
        if ("layout/view_payment_details_form_0".equals(tag)) {
          return new ViewPaymentDetailsFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_payment_details_form is invalid. Received: " + tag);
      }
      // 88 wraps its view. In the View[] overload its case is listed after 81 rather than in
      // numeric order, which a switch does not depend on.
      case  LAYOUT_VIEWPAYMENTTYPE: {
        if ("layout/view_payment_type_0".equals(tag)) {
          return new ViewPaymentTypeBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLAYERWITHINSTRUCTION: {
        if ("layout/view_player_with_instruction_0".equals(tag)) {
          return new ViewPlayerWithInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_with_instruction is invalid. Received: " + tag);
      }
      // 90, 91 and 92 all wrap their view. Each product-type variant keeps its own tag and its own
      // case in both overloads.
      case  LAYOUT_VIEWPRODUCTTYPE: {
        if ("layout/view_product_type_0".equals(tag)) {
          return new ViewProductTypeBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_product_type is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTTYPEDROPDOWN: {
        if ("layout/view_product_type_dropdown_0".equals(tag)) {
          return new ViewProductTypeDropdownBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_product_type_dropdown is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTTYPEV2: {
        if ("layout/view_product_type_v2_0".equals(tag)) {
          return new ViewProductTypeV2BindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_product_type_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWREJECTEDSTATUSV2: {
        if ("layout/view_rejected_status_v2_0".equals(tag)) {
          return new ViewRejectedStatusV2BindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_rejected_status_v2 is invalid. Received: " + tag);
      }
      // 94 takes a single view, even though its neighbours 93 and 95 wrap theirs.
      case  LAYOUT_VIEWSHARE: {
        if ("layout/view_share_0".equals(tag)) {
          return new ViewShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_share is invalid. Received: " + tag);
      }
      // 95 wraps its view. Its case in the View[] overload accepts a longer array, but still
      // checks the tag of element 0 only.
      case  LAYOUT_VIEWSPLASH: {
        if ("layout/view_splash_0".equals(tag)) {
          return new ViewSplashBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_splash is invalid. Received: " + tag);
      }
      // 96 has the longest expected tag in this method. As in every case, the whole string must
      // match.
      case  LAYOUT_VIEWUSERPHOTOWITHDOCUMENTANDPRINTOUT: {
        if ("layout/view_user_photo_with_document_and_printout_0".equals(tag)) {
          return new ViewUserPhotoWithDocumentAndPrintoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_user_photo_with_document_and_printout is invalid. Received: " + tag);
      }
      // 97 is the highest number; (97 - 1) / 50 = 1 under integer division keeps it in this
      // method.
      case  LAYOUT_VIEWVERIFEDMENUV2: {
        if ("layout/view_verifed_menu_v2_0".equals(tag)) {
          return new ViewVerifedMenuV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_verifed_menu_v2 is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, because every number it routes here has a case. A direct
    // call with a number such as 10 returns null.
    return null;
  }

  /**
   * Returns a new list on each call holding six other mappers in a fixed order. The capacity of 6
   * equals the number of adds, so the list never grows. Each call also builds fresh mapper
   * instances rather than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The first entry is the androidx data binding library's base adapters mapper. The other five
    // come from further packages. Each of the six classes must be present at run time for these
    // constructors to link.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvivia.androidapi.DataBinderMapperImpl());
    result.add(new com.google.android.renderscript.DataBinderMapperImpl());
    // Three mappers come from sibling packages under the same online.dravanor.visa.id prefix as
    // this class. Layouts bound by those mappers are not in this class's tables, so this class
    // returns null for them.
    result.add(new online.dravanor.visa.id.app.base.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.domain.DataBinderMapperImpl());
    result.add(new online.dravanor.visa.id.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a single root view: it translates layoutId, requires a tag, and hands off to
   * one of the two bind methods. For a layoutId not in INTERNAL_LAYOUT_ID_LOOKUP it returns null
   * without reading the tag. For a known layout whose root has no tag it throws RuntimeException,
   * and for a wrong tag the bind method throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, for example the resource id of a layout that
    // one of the dependency mappers binds.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Numbers start at 1, so 0 means the layout is not handled here. Negative values cannot occur,
    // because every stored value lies between 1 and 97.
    if(localizedLayoutId > 0) {
      // The view is used only after the id check. A null view with an unknown layoutId therefore
      // returns null, while a null view with a known one throws NullPointerException at this line.
      final Object tag = view.getTag();
      // A known layout without a tag cannot be checked against its expected string, so the method
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the 97 numbers into two blocks: 1 to 50 give 0, and 51 to 97 give
      // 1. For example, 24 gives 23 / 50 = 0, 52 gives 51 / 50 = 1, and 97 gives 96 / 50 = 1. Any
      // other quotient has no case and falls through to return null.
      switch((localizedLayoutId - 1) / 50) {
        // Handles numbers 1 to 50; for example, activity_main at 2 gives (2 - 1) / 50 = 0.
        case 0: {
          return bindFirstLayouts(component, view, localizedLayoutId, tag);
        }
        // Handles numbers 51 to 97; for example, view_share at 94 gives (94 - 1) / 50 = 1.
        case 1: {
          return bindSecondLayouts(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids. It would also be reached by a number whose quotient is 2 or
    // more, which cannot happen with the current 97 numbers.
    return null;
  }

  /**
   * Entry point for layouts whose root is several views, passed as an array. Only the first
   * element's tag is checked. Unlike the single-view overload, it switches on the private number
   * directly with no split by 50. Only array-rooted layouts have cases here, so any other known
   * layout returns null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout id is looked up, which guarantees that
    // views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: unknown ids read back as 0 and skip the switch.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Later elements may carry any tag or none and are passed
      // unchecked to the binding constructor. A null first element throws NullPointerException
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases appear in their own order (for example 88 before 83), which a switch does not depend
      // on. Each case mirrors a wrapping case in bindFirstLayouts or bindSecondLayouts, but passes
      // the caller's array as it is instead of a one-element array.
      switch(localizedLayoutId) {
        // With a matching tag, the status-labels binding for 21 receives every root in views. A
        // two-element array, for example, is passed on with both elements.
        case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2: {
          if ("layout/fragment_photo_verification_status_labels_merge_v2_0".equals(tag)) {
            return new FragmentPhotoVerificationStatusLabelsMergeV2BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2B: {
          if ("layout/fragment_photo_verification_status_labels_merge_v2_b_0".equals(tag)) {
            return new FragmentPhotoVerificationStatusLabelsMergeV2BBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2_b is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOVERIFICATIONSTATUSLABELSMERGEV2C: {
          if ("layout/fragment_photo_verification_status_labels_merge_v2_c_0".equals(tag)) {
            return new FragmentPhotoVerificationStatusLabelsMergeV2CBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_verification_status_labels_merge_v2_c is invalid. Received: " + tag);
        }
        // gift_button (33) is built here from the whole array, or in bindFirstLayouts when only
        // one view is given.
        case  LAYOUT_GIFTBUTTON: {
          if ("layout/gift_button_0".equals(tag)) {
            return new GiftButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for gift_button is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEVIEWSTACKEDCARDS: {
          if ("layout/image_view_stacked_cards_0".equals(tag)) {
            return new ImageViewStackedCardsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for image_view_stacked_cards is invalid. Received: " + tag);
        }
        // item_main_menu at 52 is the only case in this switch from the 51 to 77 range.
        case  LAYOUT_ITEMMAINMENU: {
          if ("layout/item_main_menu_0".equals(tag)) {
            return new ItemMainMenuBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for item_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDEDITTEXT: {
          if ("layout/view_card_edit_text_0".equals(tag)) {
            return new ViewCardEditTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_card_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCVVEDITTEXT: {
          if ("layout/view_cvv_edit_text_0".equals(tag)) {
            return new ViewCvvEditTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_cvv_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAYMENTTYPE: {
          if ("layout/view_payment_type_0".equals(tag)) {
            return new ViewPaymentTypeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
        }
        // 83 and 84 follow 88 in this switch. The order of cases here carries no meaning.
        case  LAYOUT_VIEWEXPIRATIONDATEEDITTEXT: {
          if ("layout/view_expiration_date_edit_text_0".equals(tag)) {
            return new ViewExpirationDateEditTextBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_expiration_date_edit_text is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINDICATORSINSTRUCTIONELEMENT: {
          if ("layout/view_indicators_instruction_element_0".equals(tag)) {
            return new ViewIndicatorsInstructionElementBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_indicators_instruction_element is invalid. Received: " + tag);
        }
        // 95 and 96 come before 90 to 93 in this switch, and each still compares against its own
        // tag string only.
        case  LAYOUT_VIEWSPLASH: {
          if ("layout/view_splash_0".equals(tag)) {
            return new ViewSplashBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWUSERPHOTOWITHDOCUMENTANDPRINTOUT: {
          if ("layout/view_user_photo_with_document_and_printout_0".equals(tag)) {
            return new ViewUserPhotoWithDocumentAndPrintoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_user_photo_with_document_and_printout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRODUCTTYPE: {
          if ("layout/view_product_type_0".equals(tag)) {
            return new ViewProductTypeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_product_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRODUCTTYPEDROPDOWN: {
          if ("layout/view_product_type_dropdown_0".equals(tag)) {
            return new ViewProductTypeDropdownBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_product_type_dropdown is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPRODUCTTYPEV2: {
          if ("layout/view_product_type_v2_0".equals(tag)) {
            return new ViewProductTypeV2BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_product_type_v2 is invalid. Received: " + tag);
        }
        // 93 is the last case. Known numbers without a case here, such as 2 for activity_main,
        // drop out of the switch without an exception.
        case  LAYOUT_VIEWREJECTEDSTATUSV2: {
          if ("layout/view_rejected_status_v2_0".equals(tag)) {
            return new ViewRejectedStatusV2BindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_rejected_status_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Covers both unknown layout ids and known single-root layouts such as activity_main. A caller
    // cannot tell these two situations apart from the null result.
    return null;
  }

  /**
   * Looks up a root view's tag string to find its R.layout id, using InnerLayoutIdLookup. It
   * returns 0 for a null tag and for any string not in the map, so 0 also means unknown. The
   * result is a resource id, the kind of value getDataBinder expects as layoutId, not one of the
   * private numbers.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return means a null tag never touches InnerLayoutIdLookup, so that class is not
    // initialised just to answer a null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's static initializer. The
    // 97 puts therefore run on the first non-null lookup, not when this mapper is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which this line maps to 0 instead of letting the
    // unboxing to int throw NullPointerException. For example, the tag layout/activity_main_0
    // returns R.layout.activity_main, while layout/activity_main_1 returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a binding variable id to its name through InnerBrLookup. Only id 0 is registered, and
   * it yields _all. SparseArray.get returns null for any other id, so 5, for example, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the names for binding variable ids. The table has a single entry and is built on the
   * first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 1 matches the single put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is stored under the name _all. No other id is registered in this table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-resource map, which only getLayoutId reads. Because it is a separate nested
   * class, its table is built on the first getLayoutId call with a non-null tag, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings the bind methods compare against, and values are R.layout
     * ids. Each key must match the literal in its case exactly. If one of the two is changed
     * without the other, getLayoutId returns an id whose case then rejects the tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);

    static {
      // A full round trip: getLayoutId("layout/activity_fragment_test_0") returns
      // R.layout.activity_fragment_test. getDataBinder with that id finds number 1, computes (1 -
      // 1) / 50 = 0, and bindFirstLayouts accepts the same string as the tag.
      sKeys.put("layout/activity_fragment_test_0", R.layout.activity_fragment_test);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_remote_config_0", R.layout.activity_remote_config);
      sKeys.put("layout/base_item_document_type_0", R.layout.base_item_document_type);
      sKeys.put("layout/dialog_bottom_sheet_connection_error_0", R.layout.dialog_bottom_sheet_connection_error);
      sKeys.put("layout/fragment_about_v2_0", R.layout.fragment_about_v2);
      sKeys.put("layout/fragment_camera_v2_0", R.layout.fragment_camera_v2);
      sKeys.put("layout/fragment_contact_v2_0", R.layout.fragment_contact_v2);
      sKeys.put("layout/fragment_country_chooser_0", R.layout.fragment_country_chooser);
      sKeys.put("layout/fragment_delivery_form_v2_0", R.layout.fragment_delivery_form_v2);
      sKeys.put("layout/fragment_detailed_criteria_0", R.layout.fragment_detailed_criteria);
      sKeys.put("layout/fragment_dialog_confirmation_0", R.layout.fragment_dialog_confirmation);
      sKeys.put("layout/fragment_dialog_gallery_permission_denied_0", R.layout.fragment_dialog_gallery_permission_denied);
      sKeys.put("layout/fragment_dialog_product_popup_v2_0", R.layout.fragment_dialog_product_popup_v2);
      sKeys.put("layout/fragment_document_type_chooser_v2_0", R.layout.fragment_document_type_chooser_v2);
      sKeys.put("layout/fragment_document_type_v2_0", R.layout.fragment_document_type_v2);
      sKeys.put("layout/fragment_free_photo_proposition_v2_0", R.layout.fragment_free_photo_proposition_v2);
      sKeys.put("layout/fragment_gift_v2_0", R.layout.fragment_gift_v2);
      sKeys.put("layout/fragment_onboarding_v2_0", R.layout.fragment_onboarding_v2);
      sKeys.put("layout/fragment_payment_v2_0", R.layout.fragment_payment_v2);
      // The tag for 21 maps to its resource id here, so getLayoutId behaves the same for
      // array-rooted layouts. Choosing which getDataBinder overload to call is left to the caller.
      sKeys.put("layout/fragment_photo_verification_status_labels_merge_v2_0", R.layout.fragment_photo_verification_status_labels_merge_v2);
      sKeys.put("layout/fragment_photo_verification_status_labels_merge_v2_b_0", R.layout.fragment_photo_verification_status_labels_merge_v2_b);
      sKeys.put("layout/fragment_photo_verification_status_labels_merge_v2_c_0", R.layout.fragment_photo_verification_status_labels_merge_v2_c);
      sKeys.put("layout/fragment_photo_verification_v2_0", R.layout.fragment_photo_verification_v2);
      sKeys.put("layout/fragment_purchase_v2_0", R.layout.fragment_purchase_v2);
      sKeys.put("layout/fragment_rate_app_question_only_v2_0", R.layout.fragment_rate_app_question_only_v2);
      sKeys.put("layout/fragment_rate_feedback_0", R.layout.fragment_rate_feedback);
      sKeys.put("layout/fragment_share_v2_0", R.layout.fragment_share_v2);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_verified_photo_v2_0", R.layout.fragment_verified_photo_v2);
      sKeys.put("layout/fragment_webview_v2_0", R.layout.fragment_webview_v2);
      sKeys.put("layout/fragment_webview_with_logo_toolbar_0", R.layout.fragment_webview_with_logo_toolbar);
      sKeys.put("layout/gift_button_0", R.layout.gift_button);
      sKeys.put("layout/image_view_stacked_cards_0", R.layout.image_view_stacked_cards);
      sKeys.put("layout/item_additional_printout_0", R.layout.item_additional_printout);
      sKeys.put("layout/item_additional_printout_v2_0", R.layout.item_additional_printout_v2);
      sKeys.put("layout/item_country_v2_0", R.layout.item_country_v2);
      sKeys.put("layout/item_delivery_country_v2_0", R.layout.item_delivery_country_v2);
      sKeys.put("layout/item_document_filter_button_0", R.layout.item_document_filter_button);
      sKeys.put("layout/item_document_filter_buttons_container_0", R.layout.item_document_filter_buttons_container);
      sKeys.put("layout/item_document_hero_header_0", R.layout.item_document_hero_header);
      sKeys.put("layout/item_document_status_item_v2_0", R.layout.item_document_status_item_v2);
      sKeys.put("layout/item_document_status_item_v2_compact_0", R.layout.item_document_status_item_v2_compact);
      sKeys.put("layout/item_document_status_rv_0", R.layout.item_document_status_rv);
      sKeys.put("layout/item_document_type_0", R.layout.item_document_type);
      sKeys.put("layout/item_document_type_v2_compact_0", R.layout.item_document_type_v2_compact);
      sKeys.put("layout/item_document_type_v2_content_filtered_0", R.layout.item_document_type_v2_content_filtered);
      sKeys.put("layout/item_document_type_v2_list_tile_0", R.layout.item_document_type_v2_list_tile);
      sKeys.put("layout/item_document_types_header_v2_0", R.layout.item_document_types_header_v2);
      sKeys.put("layout/item_document_types_rv_0", R.layout.item_document_types_rv);
      // item_featured_in is the first tag whose resource id leads to bindSecondLayouts, via number
      // 51.
      sKeys.put("layout/item_featured_in_0", R.layout.item_featured_in);
      sKeys.put("layout/item_main_menu_0", R.layout.item_main_menu);
      sKeys.put("layout/item_no_search_result_0", R.layout.item_no_search_result);
      sKeys.put("layout/item_onboarding_v2_0", R.layout.item_onboarding_v2);
      sKeys.put("layout/item_photo_status_timeline_0", R.layout.item_photo_status_timeline);
      sKeys.put("layout/item_product_feature_0", R.layout.item_product_feature);
      sKeys.put("layout/item_promo_badge_0", R.layout.item_promo_badge);
      sKeys.put("layout/item_promo_banner_0", R.layout.item_promo_banner);
      sKeys.put("layout/item_purchase_feature_0", R.layout.item_purchase_feature);
      sKeys.put("layout/item_purchase_feature_user_photo_visualisation_0", R.layout.item_purchase_feature_user_photo_visualisation);
      sKeys.put("layout/item_purchase_feature_user_photo_visualisation_v2_0", R.layout.item_purchase_feature_user_photo_visualisation_v2);
      sKeys.put("layout/item_purchase_feature_user_photo_visualisation_with_human_verification_0", R.layout.item_purchase_feature_user_photo_visualisation_with_human_verification);
      sKeys.put("layout/item_purchase_opinions_container_v2_0", R.layout.item_purchase_opinions_container_v2);
      sKeys.put("layout/item_rejected_reason_v2_0", R.layout.item_rejected_reason_v2);
      sKeys.put("layout/item_search_most_popular_0", R.layout.item_search_most_popular);
      sKeys.put("layout/item_trustpilot_reviews_0", R.layout.item_trustpilot_reviews);
      sKeys.put("layout/item_us_state_0", R.layout.item_us_state);
      sKeys.put("layout/item_us_state_v2_0", R.layout.item_us_state_v2);
      sKeys.put("layout/item_user_opinions_v2_0", R.layout.item_user_opinions_v2);
      sKeys.put("layout/item_user_photo_document_chooser_v2_0", R.layout.item_user_photo_document_chooser_v2);
      sKeys.put("layout/item_verification_errors_0", R.layout.item_verification_errors);
      sKeys.put("layout/item_verification_errors_v2_0", R.layout.item_verification_errors_v2);
      sKeys.put("layout/item_verification_errors_v2_new_verificators_0", R.layout.item_verification_errors_v2_new_verificators);
      sKeys.put("layout/item_verification_header_0", R.layout.item_verification_header);
      sKeys.put("layout/menu_popup_layout_0", R.layout.menu_popup_layout);
      sKeys.put("layout/progress_dialog_0", R.layout.progress_dialog);
      sKeys.put("layout/tooltip_child_age_light_0", R.layout.tooltip_child_age_light);
      sKeys.put("layout/view_card_edit_text_0", R.layout.view_card_edit_text);
      sKeys.put("layout/view_comment_v2_0", R.layout.view_comment_v2);
      sKeys.put("layout/view_confirmation_v2_0", R.layout.view_confirmation_v2);
      sKeys.put("layout/view_cvv_edit_text_0", R.layout.view_cvv_edit_text);
      sKeys.put("layout/view_errorable_edit_text_v2_0", R.layout.view_errorable_edit_text_v2);
      sKeys.put("layout/view_expiration_date_edit_text_0", R.layout.view_expiration_date_edit_text);
      sKeys.put("layout/view_indicators_instruction_element_0", R.layout.view_indicators_instruction_element);
      sKeys.put("layout/view_language_change_0", R.layout.view_language_change);
      sKeys.put("layout/view_main_menu_v2_0", R.layout.view_main_menu_v2);
      sKeys.put("layout/view_payment_details_form_0", R.layout.view_payment_details_form);
      sKeys.put("layout/view_payment_type_0", R.layout.view_payment_type);
      sKeys.put("layout/view_player_with_instruction_0", R.layout.view_player_with_instruction);
      sKeys.put("layout/view_product_type_0", R.layout.view_product_type);
      sKeys.put("layout/view_product_type_dropdown_0", R.layout.view_product_type_dropdown);
      sKeys.put("layout/view_product_type_v2_0", R.layout.view_product_type_v2);
      sKeys.put("layout/view_rejected_status_v2_0", R.layout.view_rejected_status_v2);
      sKeys.put("layout/view_share_0", R.layout.view_share);
      sKeys.put("layout/view_splash_0", R.layout.view_splash);
      sKeys.put("layout/view_user_photo_with_document_and_printout_0", R.layout.view_user_photo_with_document_and_printout);
      // This is the last of 97 entries. The map holds one key for each layout in
      // INTERNAL_LAYOUT_ID_LOOKUP, with the same resource id as the value.
      sKeys.put("layout/view_verifed_menu_v2_0", R.layout.view_verifed_menu_v2);
    }
  }
}
