package com.taldevo.webphone;

import com.hp.quickdrop.R;

/**
 * View ids and styleables under the names the views use, aliases of the generated R fields.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class ViewIds {
        private ViewIds() {
        }

        public static final int acceptButton = R.id.acceptButton;
        public static final int allowButton = R.id.allowButton;
        public static final int appDetailsButton = R.id.appDetailsButton;
        public static final int approveButton = R.id.approveButton;
        public static final int autoStartButton = R.id.autoStartButton;
        public static final int backButton = R.id.backButton;
        public static final int back_button = R.id.back_button;
        public static final int boardingMainView = R.id.boardingMainView;
        public static final int bottom_buttons = R.id.bottom_buttons;
        public static final int btnFallback = R.id.btnFallback;
        public static final int btnOk = R.id.btnOk;
        public static final int btnPairRequest = R.id.btnPairRequest;
        public static final int btnPairSkip = R.id.btnPairSkip;
        public static final int btnPrimary = R.id.btnPrimary;
        public static final int btnScanQrCode = R.id.btnScanQrCode;
        public static final int btnSecondary = R.id.btnSecondary;
        public static final int btnUseCode = R.id.btnUseCode;
        public static final int buttonsLayout = R.id.buttonsLayout;
        public static final int closeButton = R.id.closeButton;
        public static final int codeText = R.id.codeText;
        public static final int codeView = R.id.codeView;
        public static final int connectButton = R.id.connectButton;
        public static final int continueButton = R.id.continueButton;
        public static final int copyOption = R.id.copyOption;
        public static final int crashButton = R.id.crashButton;
        public static final int declineButton = R.id.declineButton;
        public static final int deleteOption = R.id.deleteOption;
        public static final int deniedMessage = R.id.deniedMessage;
        public static final int denyButton = R.id.denyButton;
        public static final int description = R.id.description;
        public static final int descriptionText = R.id.descriptionText;
        public static final int detailsOption = R.id.detailsOption;
        public static final int dialogIcon = R.id.dialogIcon;
        public static final int dialogMessage = R.id.dialogMessage;
        public static final int dialogTitle = R.id.dialogTitle;
        public static final int doneButton = R.id.doneButton;
        public static final int downloadTimeout = R.id.downloadTimeout;
        public static final int downloadTimeoutBtn = R.id.downloadTimeoutBtn;
        public static final int drawerLayout = R.id.drawerLayout;
        public static final int emailText = R.id.emailText;
        public static final int email_input = R.id.email_input;
        public static final int email_title = R.id.email_title;
        public static final int errorMessageInput = R.id.errorMessageInput;
        public static final int error_container = R.id.error_container;
        public static final int error_text = R.id.error_text;
        public static final int etPhoneNumber = R.id.etPhoneNumber;
        public static final int feedExpire = R.id.feedExpire;
        public static final int feedExpireBtn = R.id.feedExpireBtn;
        public static final int feedExpireTitle = R.id.feedExpireTitle;
        public static final int feedPendingReminder = R.id.feedPendingReminder;
        public static final int feedPendingReminderBtn = R.id.feedPendingReminderBtn;
        public static final int feedPendingReminderTitle = R.id.feedPendingReminderTitle;
        public static final int fileIcon1 = R.id.fileIcon1;
        public static final int fileIcon2 = R.id.fileIcon2;
        public static final int fileIcon3 = R.id.fileIcon3;
        public static final int fileIcon4 = R.id.fileIcon4;
        public static final int fileName1 = R.id.fileName1;
        public static final int fileName2 = R.id.fileName2;
        public static final int fileName3 = R.id.fileName3;
        public static final int fileName4 = R.id.fileName4;
        public static final int filesList = R.id.filesList;
        public static final int firstButton = R.id.firstButton;
        public static final int grantButton = R.id.grantButton;
        public static final int hint = R.id.hint;
        public static final int imgConnect = R.id.imgConnect;
        public static final int imgWelcomeIcon = R.id.imgWelcomeIcon;
        public static final int instructionText = R.id.instructionText;
        public static final int instructionsLayout = R.id.instructionsLayout;
        public static final int introTerms = R.id.introTerms;
        public static final int ivEditCountryCodeNumberIcon = R.id.ivEditCountryCodeNumberIcon;
        public static final int kbCountryCode = R.id.kbCountryCode;
        public static final int layoutRemoteConnect = R.id.layoutRemoteConnect;
        public static final int linkButton = R.id.linkButton;
        public static final int linkProgress = R.id.linkProgress;
        public static final int lytBackToDmc = R.id.lytBackToDmc;
        public static final int lytContainer = R.id.lytContainer;
        public static final int messageText = R.id.messageText;
        public static final int nameText = R.id.nameText;
        public static final int notificationInstruction = R.id.notificationInstruction;
        public static final int notificationProgressBar = R.id.notificationProgressBar;
        public static final int notificationRequestButton = R.id.notificationRequestButton;
        public static final int notificationSkipButton = R.id.notificationSkipButton;
        public static final int okButton = R.id.okButton;
        public static final int openOption = R.id.openOption;
        public static final int openSettingsButton = R.id.openSettingsButton;
        public static final int openSettingsFallbackButton = R.id.openSettingsFallbackButton;
        public static final int open_scan_button = R.id.open_scan_button;
        public static final int page_container = R.id.page_container;
        public static final int peerName = R.id.peerName;
        public static final int permissionButton = R.id.permissionButton;
        public static final int persistenceLimit = R.id.persistenceLimit;
        public static final int persistenceLimitBtn = R.id.persistenceLimitBtn;
        public static final int personalNote = R.id.personalNote;
        public static final int pinCodeView = R.id.pinCodeView;
        public static final int pinConnectInstruction = R.id.pinConnectInstruction;
        public static final int pin_pairing_button = R.id.pin_pairing_button;
        public static final int primaryButton = R.id.primaryButton;
        public static final int primary_button = R.id.primary_button;
        public static final int profileImage = R.id.profileImage;
        public static final int progressBar = R.id.progressBar;
        public static final int progressStep1 = R.id.progressStep1;
        public static final int progressStep2 = R.id.progressStep2;
        public static final int progressStep3 = R.id.progressStep3;
        public static final int progressStep4 = R.id.progressStep4;
        public static final int progressStep5 = R.id.progressStep5;
        public static final int progressStep6 = R.id.progressStep6;
        public static final int progressStep7 = R.id.progressStep7;
        public static final int progress_bar = R.id.progress_bar;
        public static final int qrDecoderView = R.id.qrDecoderView;
        public static final int question_1 = R.id.question_1;
        public static final int question_2 = R.id.question_2;
        public static final int question_3 = R.id.question_3;
        public static final int question_4 = R.id.question_4;
        public static final int rejectButton = R.id.rejectButton;
        public static final int remoteConnectButton = R.id.remoteConnectButton;
        public static final int requestButton = R.id.requestButton;
        public static final int resendButton = R.id.resendButton;
        public static final int scan_banner = R.id.scan_banner;
        public static final int scan_brackets = R.id.scan_brackets;
        public static final int secondaryButton = R.id.secondaryButton;
        public static final int secondary_button = R.id.secondary_button;
        public static final int sendErrorButton = R.id.sendErrorButton;
        public static final int shareLogsButton = R.id.shareLogsButton;
        public static final int shareOption = R.id.shareOption;
        public static final int sizeText = R.id.sizeText;
        public static final int skipButton = R.id.skipButton;
        public static final int spinnerCountryCode = R.id.spinnerCountryCode;
        public static final int statusText = R.id.statusText;
        public static final int stepIcon = R.id.stepIcon;
        public static final int stepsLayout = R.id.stepsLayout;
        public static final int storeLinkButton = R.id.storeLinkButton;
        public static final int subTitle = R.id.subTitle;
        public static final int subtitle = R.id.subtitle;
        public static final int subtitleText = R.id.subtitleText;
        public static final int termsCheckBox = R.id.termsCheckBox;
        public static final int termsText = R.id.termsText;
        public static final int titleText = R.id.titleText;
        public static final int toPermissionLabel = R.id.toPermissionLabel;
        public static final int troubleshoot_link = R.id.troubleshoot_link;
        public static final int txtDescription = R.id.txtDescription;
        public static final int txtRemoteButton = R.id.txtRemoteButton;
        public static final int txtRemoteTitle = R.id.txtRemoteTitle;
        public static final int txtWelcome = R.id.txtWelcome;
        public static final int uploadTimeout = R.id.uploadTimeout;
        public static final int uploadTimeoutBtn = R.id.uploadTimeoutBtn;
        public static final int versionNoteText = R.id.versionNoteText;
    }

    public static final class id {
        private id() {
        }

        public static final int btnRenameDraft = R.id.btnRenameDraft;
        public static final int btnSaveDraft = R.id.btnSaveDraft;
        public static final int burgerBtn = R.id.burgerBtn;
        public static final int continueBtn = R.id.continueBtn;
        public static final int drawerLayout = R.id.drawerLayout;
        public static final int edtDraftName = R.id.edtDraftName;
        public static final int imgContent = R.id.imgContent;
        public static final int imgContentDocument = R.id.imgContentDocument;
        public static final int imgDiscardDraft = R.id.imgDiscardDraft;
        public static final int imgDraftThumbnail = R.id.imgDraftThumbnail;
        public static final int introImage = R.id.introImage;
        public static final int introPager = R.id.introPager;
        public static final int introProgress = R.id.introProgress;
        public static final int introSubTitle = R.id.introSubTitle;
        public static final int introTabs = R.id.introTabs;
        public static final int introTerms = R.id.introTerms;
        public static final int introTitle = R.id.introTitle;
        public static final int item_button = R.id.item_button;
        public static final int item_loading = R.id.item_loading;
        public static final int item_thumbnail = R.id.item_thumbnail;
        public static final int layoutRemoteConnect = R.id.layoutRemoteConnect;
        public static final int lytContent = R.id.lytContent;
        public static final int lytSelected = R.id.lytSelected;
        public static final int personalNote = R.id.personalNote;
        public static final int remoteConnectLink = R.id.remoteConnectLink;
        public static final int rvDraftFiles = R.id.rvDraftFiles;
        public static final int termsCheckbox = R.id.termsCheckbox;
    }

    public static final class Styleable {
        private Styleable() {
        }

        public static final int[] OnboardingStepView = R.styleable.OnboardingStepView;
    }
}
