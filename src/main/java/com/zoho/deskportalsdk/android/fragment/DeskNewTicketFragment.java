/*
 * Builds and submits a form for creating a support ticket. It loads the departments, then the
 * chosen department's products and ticket fields, turns each visible field into an input view
 * inside one vertical layout, and posts the collected values as a JSON body through the view
 * model. Every field view is tagged with its field id, and ticketFieldsMap keeps that field's
 * metadata under the same id, so validation, pre-filling and picklist dependencies all find fields
 * by walking the layout and looking up tags. Attachments from the file picker, the camera or a
 * configured logs file start uploading as soon as they are added, and sending is refused while any
 * upload is still pending.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskDepartment;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskLocalAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.model.PreFillTicketFiled;
import com.zoho.deskportalsdk.android.network.DeskProductResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskLabelTextSpinner;
import com.zoho.deskportalsdk.android.util.DeskMultiSelectSpinner;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.DrawableHelper;
import com.zoho.deskportalsdk.android.viewmodel.DeskNewTicketViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lifecycle order matters here. onCreate fills the permitted-field lists and the escape
 * pattern. onCreateView looks up the views. onActivityCreated creates the view model before
 * initFetch uses it. Everything after that is driven by LiveData observers and user input.
 */
public class DeskNewTicketFragment extends DeskBaseFragment {

    /**
     * Request code for the storage permission prompt. It has the same value as
     * FILE_CHOOSE_REQUEST, but permission results and activity results arrive through different
     * callbacks, so the two never meet in one switch.
     */
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL = 1;

    /**
     * Activity-result codes matched in onActivityResult: the file picker and the camera capture.
     */
    private static final int FILE_CHOOSE_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;

    /**
     * Permission request code for the camera permission. It differs from the storage code, so
     * onRequestPermissionsResult can tell which prompt answered.
     */
    private static final int PERMISSIONS_CAMERA = 2;
    /**
     * Attachments whose upload finished, keyed by the local index assigned in
     * checkAndAddAttachments. The send path turns these entries into the "uploads" id array of the
     * request.
     */
    private HashMap<Integer, DeskAttachment> uploadedIds = new HashMap<>();
    /**
     * Attachments still uploading, keyed by the same local index. An entry moves to uploadedIds
     * when its upload succeeds, and it is dropped when the upload fails or the user removes it.
     */
    private HashMap<Integer, DeskAttachment> tobeUploadedIds = new HashMap<>();

    private LinearLayout ticketValuesLayout;
    /**
     * Row height and vertical margin in pixels, converted from 50dp and 10dp in onCreateView and
     * reused by every generated field view.
     */
    private int height;
    private int margin;

    /**
     * Set once a valid ticket has been submitted. Together with isLoaded, it decides whether
     * onCreateOptionsMenu shows the send and attach items.
     */
    private boolean isSendPressed = false;
    /**
     * Number of uploads that have not finished yet, and sendTicket only proceeds at zero. Example:
     * adding two files makes it 2; one upload succeeds, giving 1; the user removes the other while
     * it is pending, giving 0, and sending is allowed again.
     */
    private int attachmentsCount = 0;
    /**
     * Counts upload results as they come back, whether success or failure.
     */
    private int uploadAttachmentIndex = 0;
    /**
     * Next local attachment index. It grows by one for each accepted attachment and is never
     * reused, so keys in uploadedIds and tobeUploadedIds stay unique even after removals.
     */
    private int tobeUploadAttachmentIndex = 0;

    /**
     * Compiled alternation of the characters that parseDescription escapes. It is built in
     * intHTMLParse from the keys of htmlConversionKeys, which maps each character to its HTML
     * entity.
     */
    private Pattern htmlPattern = null;
    private Map<String, String> htmlConversionKeys = new HashMap<>();

    private boolean isLoaded = false;
    /**
     * Ensures the configured logs file is attached at most once per fragment instance, although
     * onResume runs on every return to the screen.
     */
    private boolean isLogsFileAttached = false;

    /**
     * Remembers which action asked for storage permission, so that a grant resumes the camera flow
     * rather than the file chooser, or the reverse.
     */
    private boolean isCameraOption = false;
    /**
     * Placeholder picklist entry that counts as no value. A mandatory picklist or multi-select
     * showing it is treated as empty, and it is never sent.
     */
    private static final String PICK_LIST_NONE_CHECK = "-None-";

    /**
     * Fields that pass the permission checks but are hidden by the SDK's per-department
     * configuration. They get no view, so createNewTicket adds their pre-filled values to the
     * request directly.
     */
    private List<DeskTicketFieldResponse> hiddenFieldsToCheckForPreFill;
    /**
     * Maps a field id to that field's metadata ("fieldName", "customField", "isMandatory", "type",
     * "defaultValue", "isReadOnly", "fieldApiName", "maxLength", "decimalPlaces", "displayLabel",
     * "allowedValues"). createViews rebuilds it for each department, and every tagged view in the
     * layout is looked up here.
     */
    HashMap<Long, HashMap> ticketFieldsMap;
    /**
     * Standard field names allowed for guests and for signed-in users. Custom fields bypass this
     * check entirely.
     */
    ArrayList<String> unauthenticatedFields;
    ArrayList<String> authenticatedFields;

    /**
     * Set when the field views for the current department have been built, so that a later
     * emission of the same LiveData does not add a second set of views. It is cleared when another
     * department is chosen.
     */
    private boolean created;

    /**
     * Label colour and hint style for mandatory fields. The light values are the default and are
     * replaced with dark values in onCreateView when the theme is dark.
     */
    private int mandatoryFieldColor;
    private int mandatoryFieldStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both run before any view exists. createViews reads the permitted-field lists, and
        // createNewTicket relies on htmlPattern being compiled when it escapes the description.
        initFields();
        intHTMLParse();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pixel sizes depend on screen density, so they are computed here once per view creation.
        height = DeskUtil.dpToPx(getActivity(), 50);
        margin = DeskUtil.dpToPx(getActivity(), 10);
        mRootView = inflater.inflate(R.layout.fragment_desk_new_ticket, container, false);

        mErrorLayout = mRootView.findViewById(R.id.new_ticket_error);
        // The form stays hidden until initFetch shows the department list or handleSingledDept
        // starts loading the fields of a single department.
        fieldsContainerScroll = mRootView.findViewById(R.id.createTicketScrollView);
        fieldsContainerScroll.setVisibility(View.GONE);
        ticketValuesLayout = mRootView.findViewById(R.id.deskTicketValuesLayout);
        departmentsSpinner = mRootView.findViewById(R.id.departments_spinner);
        departmentsSpinner.setPadding(0, margin, 0, margin);
        // This spinner is only used when several departments exist; handleSingledDept hides it.
        departmentsSpinner.setLabelText("Department");
        progressBar = mRootView.findViewById(R.id.createTicketProgressBar);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // take part in the activity's menu.
        setHasOptionsMenu(true);

        mandatoryFieldColor = getResources().getColor(R.color.desk_mandatory_field_color_light);
        mandatoryFieldStyle = R.style.desk_mandatory_text_style_light;
        // Every mandatory label, hint and checkbox built later reads these two fields, so this
        // choice must happen before createViews runs.
        if (DeskUtil.isDarkTheme(getContext())) {
            mandatoryFieldColor = getResources().getColor(R.color.desk_mandatory_field_color_dark);
            mandatoryFieldStyle = R.style.desk_mandatory_text_style_dark;
        }

        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called again after each supportInvalidateOptionsMenu, so the visibility rules at the end
        // are re-evaluated whenever isLoaded or isSendPressed changes.
        inflater.inflate(R.menu.desk_newticket_menu, menu);
        MenuItem item = menu.findItem(R.id.desk_send_newticket);
        MenuItem item1 = menu.findItem(R.id.attach);
        // Below API 21 the attach and send icons are tinted with the theme's inverse primary text
        // colour, read through obtainStyledAttributes. On newer versions the icons are kept as
        // declared.
        if (Build.VERSION.SDK_INT < 21) {
            TypedValue outValue = new TypedValue();
            TypedArray arr = getContext().obtainStyledAttributes(outValue.data, new int[]{android.R.attr.textColorPrimaryInverse});
            int themeTextColor = arr.getColor(0, 0);
            item1.setIcon(DrawableHelper
                    .withContext(getContext())
                    .withColor(themeTextColor)
                    .withDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.desk_ic_attach_file_black_24dp))
                    .tint()
                    .get());
            item.setIcon(DrawableHelper
                    .withContext(getContext())
                    .withColor(themeTextColor)
                    .withDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.desk_ic_send))
                    .tint()
                    .get());
        }
        // Both actions stay hidden while the fields load and after a ticket has been sent, which
        // blocks a second submission and attachments arriving before the form exists.
        if (isSendPressed || !isLoaded) {
            item.setVisible(false);
            item1.setVisible(false);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The camera item is hidden on devices without a camera. The isAdded check keeps
        // getActivity from being used while the fragment is detached.
        if (isAdded() && !getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))
            menu.findItem(R.id.open_camera).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Attach and camera selections are consumed here. The send item runs sendTicket and then
        // still passes the event on to the superclass.
        if (item.getItemId() == R.id.desk_ticket_attach_newfiles) {

            openFileChooser(item);

            return true;
        } else if (item.getItemId() == R.id.desk_send_newticket) {

            sendTicket(item);
        } else if (item.getItemId() == R.id.open_camera) {
            openCameraIntent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without storage permission, an explanatory dialog comes first; its OK button requests the
     * permission, and onRequestPermissionsResult calls this method again once it is granted. With
     * permission, the picker accepts any openable content type. From API 18 it allows multiple
     * selection, which arrives as ClipData in GetAttachmentDataTask.
     */
    public void openFileChooser(MenuItem item) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (DeskUtil.isDarkTheme(getContext())) {
                builder = new AlertDialog.Builder(getActivity(), R.style.desk_AlertDialog_Dark);
            }
            builder.setMessage(getString(R.string.DeskPortal_Label_storage_permission_msg));
            builder.setPositiveButton(getString(R.string.DeskPortal_Options_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cleared so that the permission result resumes the file chooser rather than
                    // the camera.
                    isCameraOption = false;
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_EXTERNAL);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
            intent1.addCategory(Intent.CATEGORY_OPENABLE);
            intent1.setType("*/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent1, FILE_CHOOSE_REQUEST);
        }
    }

    /**
     * Sending is blocked while any upload is pending (attachmentsCount above zero); otherwise the
     * form is validated and submitted by createNewTicket.
     */
    public void sendTicket(final MenuItem item) {
        if (attachmentsCount == 0) {
            LinearLayout layout = mRootView.findViewById(R.id.deskTicketValuesLayout);
            final View progressbar = mRootView.findViewById(R.id.createTicketProgressBar);
            // The form scrolls to the top before validation and before the progress bar appears.
            fieldsContainerScroll.fullScroll(View.FOCUS_UP);
            // Only attachments in uploadedIds are sent. The utility singleton turns that map into
            // the list whose ids become the "uploads" array.
            createNewTicket(mCurrentDepartmentId, layout, DeskUtil.getInstance(getContext().getApplicationContext()).getAttachmentsListToSend(uploadedIds), progressbar);
        } else {
            Toast.makeText(getActivity(), R.string.DeskPortal_Toastmsg_yet_to_upload_attachments, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int resultRequestCode,
                                           String[] permissions, int[] grantResults) {
        // An empty result array or a denial does nothing, and the user has to tap the menu item
        // again.
        switch (resultRequestCode) {
            case PERMISSIONS_REQUEST_READ_EXTERNAL: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // isCameraOption was set by whichever dialog asked for storage, so the same
                    // action is resumed.
                    if (isCameraOption) {
                        openCameraIntent();
                    } else {
                        openFileChooser(null);
                    }
                }
                return;
            }
            case PERMISSIONS_CAMERA: {
                // After a camera grant, openCameraIntent runs again, which checks storage
                // permission once more before launching.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraIntent();
                }
            }
        }
    }

    /**
     * Turns a byte count into a short size label with at most one decimal. Examples: 500 gives
     * log1024 below 1, so group 0 and "500 B"; 1536 gives group 1 and 1536/1024 = 1.5, so "1.5
     * kB"; zero or a negative size returns "0".
     */
    private String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // Truncating log base 1024 picks the largest unit not above the size, for example
        // 3,000,000 gives about 2.15, so group 2 (MB).
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The repository singleton is shared through the application context, while the view model
        // is scoped to this fragment. init must run before initFetch, because every fetch goes
        // through newTicketViewModel.
        DeskBaseRepository portalRepository = DeskBaseRepository.getInstance(getContext().getApplicationContext());
        newTicketViewModel = ViewModelProviders.of(this).get(DeskNewTicketViewModel.class);
        newTicketViewModel.init(portalRepository);
        initFetch();
    }

    /**
     * Chooses the department. A department id preset in DeskFileHandler skips the department list.
     * Otherwise the list is fetched: one department is used directly, and several fill the
     * department spinner, whose selection starts the field fetch.
     */
    private void initFetch() {

        final DeskFileHandler instance = DeskFileHandler.getInstance(getContext());
        // A non-empty stored id is parsed as a long and treated like a single-department result.
        if (!TextUtils.isEmpty(instance.getDepartmentId())) {
            final Long departmentId = Long.valueOf(instance.getDepartmentId());
            handleSingledDept(departmentId);
        } else {
            newTicketViewModel.getDepartmentsList().observe(this, new Observer<DeskModelWrapper<ArrayList<DeskDepartment>>>() {
                @Override
                public void onChanged(@Nullable DeskModelWrapper<ArrayList<DeskDepartment>> deskDepartmentArrayList) {
                    // Selects the department-fetch failure message before any error is handled.
                    serverMsgResource = R.string.DeskPortal_Errormsg_departments_fetch_failed;
                    DeskErrorModel errorModel = deskDepartmentArrayList.getErrorModel();
                    if (errorModel != null) {
                        progressBar.setVisibility(View.GONE);
                        handleError(deskDepartmentArrayList.getErrorModel(), false);
                        fieldsContainerScroll.setVisibility(View.GONE);
                        return;
                    } else {
                        fieldsContainerScroll.setVisibility(View.VISIBLE);
                        // The list is replaced rather than appended, so a retry does not duplicate
                        // departments.
                        departmentsList.clear();
                        departmentsList.addAll(deskDepartmentArrayList.getData());
                        // With exactly one department the spinner is skipped and its fields load
                        // immediately.
                        if (departmentsList.size() == 1) {
                            // handle single dept case
                            final Long departmentId = departmentsList.get(0).getId();
                            handleSingledDept(departmentId);
                        } else {
                            // The spinner shows department names in list order, so a spinner
                            // position indexes departmentsList directly.
                            ArrayList<String> departmentsNamesList = new ArrayList<>();
                            for (int i = 0; i < departmentsList.size(); i++) {
                                departmentsNamesList.add(departmentsList.get(i).getName());
                            }
                            departmentsSpinner.setItemsArray(departmentsNamesList);
                            departmentsSpinner.setOnItemChosenListener(new DeskLabelTextSpinner.OnItemChosenListener() {
                                @Override
                                public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                                    // Choosing a department discards the current form. created is
                                    // cleared so that the views get built again, the menu is
                                    // hidden until they exist, and mCurrentDepartmentId is updated
                                    // before the fetch so that late responses for the old
                                    // department are dropped by the id checks in
                                    // fetchTicketsFields.
                                    created = false;

                                    ticketValuesLayout.removeAllViews();
                                    progressBar.setVisibility(View.VISIBLE);
                                    isLoaded = false;
                                    getActivity().supportInvalidateOptionsMenu();
                                    mCurrentDepartmentId = departmentsList.get(position).getId();
                                    fetchTicketsFields(departmentsList.get(position).getId());
                                }

                                @Override
                                public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Chains two requests: the department's products first, then its ticket fields. productList
     * must be filled before createViews, because the productId field's spinner is built from it.
     */
    private void fetchTicketsFields(final long departmentId) {
        newTicketViewModel.getProductsList(departmentId).observe(this, new Observer<ArrayList<DeskProductResponse>>() {
            @Override
            public void onChanged(@Nullable ArrayList<DeskProductResponse> deskProductResponses) {
                // Responses for a department that is no longer chosen are ignored, so switching
                // quickly cannot mix products from two departments.
                if (departmentId != mCurrentDepartmentId) {
                    return;
                }
                productList.clear();
                // A null or empty product response leaves productList empty, and createViews then
                // hides the product spinner.
                if (deskProductResponses != null && !deskProductResponses.isEmpty()) {
                    productList.addAll(deskProductResponses);
                }
                newTicketViewModel.getTicketsFieldsList(departmentId).observe(DeskNewTicketFragment.this, new Observer<DeskModelWrapper<ArrayList<DeskTicketFieldResponse>>>() {
                    @Override
                    public void onChanged(@Nullable DeskModelWrapper<ArrayList<DeskTicketFieldResponse>> deskTicketFields) {
                        // Responses for a department that is no longer chosen are ignored.
                        if (departmentId != mCurrentDepartmentId) {
                            return;
                        }
                        // A field-fetch error hides the form and the progress bar and hands the
                        // error to the inherited handler.
                        if (deskTicketFields.getErrorModel() != null) {
                            progressBar.setVisibility(View.GONE);
                            handleError(deskTicketFields.getErrorModel(), false);
                            fieldsContainerScroll.setVisibility(View.GONE);
                            return;
                        }
                        // Guards against a repeated emission adding a second copy of every field
                        // view.
                        if (!created) {
                            created = true;
                            // The SDK's pre-fill values for this department are checked against
                            // the received fields only when such a list exists.
                            List<PreFillTicketFiled> list = ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).getPreFillTicketFieldsList().get(departmentId);
                            if (ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).getPreFillTicketFieldsList().get(departmentId) != null) {
                                DeskUtil.getInstance(getContext()).validateAndAddToPreFill(deskTicketFields.getData(), list, departmentId);
                            }
                            createViews(getActivity(), deskTicketFields.getData(), departmentId);
                            // Marking the form loaded and invalidating the menu makes the send and
                            // attach items appear.
                            isLoaded = true;
                            getActivity().supportInvalidateOptionsMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds one view per displayable field into ticketValuesLayout and records every field's
     * metadata in ticketFieldsMap. Product, picklist, multi-select and boolean fields get
     * specialised views, and every other type becomes a text input whose keyboard and checks
     * depend on the type. Each view is tagged with the field id. After the loop the progress bar
     * is hidden and preFillValues applies the configured values.
     */
    private void createViews(Activity activity, ArrayList<DeskTicketFieldResponse> ticketFields, long departmentId) {

        // Both collections start empty for each department, so the state of a previously chosen
        // department does not leak into validation or pre-filling.
        hiddenFieldsToCheckForPreFill = new ArrayList<>();
        ticketFieldsMap = new HashMap<>();

        // The signed-in state chooses which standard fields may appear. For example, "email" and
        // "contactName" are in the guest list but not in the signed-in list, so a signed-in user
        // never sees them.
        final boolean isUserSignedIn = ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn();
        final ArrayList<String> fieldsToBeShown;
        if (isUserSignedIn) {
            fieldsToBeShown = authenticatedFields;
        } else {
            fieldsToBeShown = unauthenticatedFields;
        }

        List<String> permittedFieldList = Collections.unmodifiableList(fieldsToBeShown);

        // Description rows are 60dp tall instead of the 50dp used by other rows.
        int descPadding = DeskUtil.dpToPx(activity, 60);
        ArrayList<String> departmentsNamesList = new ArrayList<>();
        for (int i = 0; i < departmentsList.size(); i++) {
            final DeskDepartment desk = departmentsList.get(i);
            if (desk.getPortalName() != null && !desk.getPortalName().equals("")) {
                departmentsNamesList.add(desk.getPortalName());
            } else {
                departmentsNamesList.add(desk.getName());
            }
        }
        // One product spinner is created up front and added to the layout only when a productId
        // field is among the shown fields.
        DeskLabelTextSpinner productSpinner = new DeskLabelTextSpinner(activity);
        ticketValuesLayout.setVisibility(View.VISIBLE);
        for (int index = 0; index < ticketFields.size(); index++) {

            final DeskTicketFieldResponse deskTicketFields = ticketFields.get(index);
            // Metadata is recorded for every field, shown or not, because later lookups by id
            // (dependency resets, submit, pre-fill) need it.
            HashMap<String, Object> map = new HashMap<>();
            map.put("fieldName", ticketFields.get(index).getName());
            map.put("customField", ticketFields.get(index).isCustomField());
            map.put("isMandatory", ticketFields.get(index).isMandatory());
            map.put("type", ticketFields.get(index).getType());
            map.put("defaultValue", ticketFields.get(index).getDefaultValue());
            map.put("isReadOnly", ticketFields.get(index).isReadOnly());
            map.put("fieldApiName", ticketFields.get(index).getApiName());
            map.put("maxLength", ticketFields.get(index).getMaxLength());
            map.put("decimalPlaces", ticketFields.get(index).getDecimalPlaces());
            map.put("displayLabel", ticketFields.get(index).getDisplayLabel());
            map.put("allowedValues", ticketFields.get(index).getAllowedValues());
            ticketFieldsMap.put(deskTicketFields.getId(), map);
            String fieldName = ticketFields.get(index).getName();
            // True means a standard field that is not permitted for the current user. Custom
            // fields are never blocked by this check.
            boolean isFieldPermission = !ticketFields.get(index).isCustomField() && !permittedFieldList.contains(ticketFields.get(index).getName());
            boolean isReadOnly = ticketFields.get(index).isReadOnly();
            boolean isMandatory = ticketFields.get(index).isMandatory();
            // A field is shown only if its name is non-empty, it is permitted, and it is not
            // departmentId, which comes from the spinner or the preset and is written at the top
            // of the request.
            boolean isShownFiled = !(fieldName == null || fieldName.equals("")) && !isFieldPermission && !fieldName.equals("departmentId");
            boolean isHiddenField = false;
            if (isShownFiled) {
                // The email field counts as mandatory for this check, so a configured-hidden email
                // field without a pre-fill value stays visible.
                isHiddenField = isHiddenField(departmentId, ticketFields.get(index).getApiName(), isMandatory || "email".equalsIgnoreCase(ticketFields.get(index).getName()), ticketFields.get(index).getDisplayLabel());
            }
            if (isShownFiled && isHiddenField) {
                // Hidden fields get no view; their pre-fill values are merged into the request in
                // createNewTicket.
                hiddenFieldsToCheckForPreFill.add(ticketFields.get(index));
            }
            if (isShownFiled && !isHiddenField) {
                int yourheight = fieldName.equals("description") ? descPadding : height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, yourheight);
                params.setMargins(0, margin, 0, margin);

                // The product field uses the shared spinner, listing product names in productList
                // order, so getProductId can map the selected name back to an id.
                if (fieldName.equals("productId")) {
                    productNames = new ArrayList<>();
                    for (int productIndex = 0; productIndex < productList.size(); productIndex++) {
                        productNames.add(productList.get(productIndex).getProductName());
                    }
                    if (isMandatory) {
                        productSpinner.setLabelColor(mandatoryFieldColor);
                    }
                    productSpinner.setItemsArray(productNames);
                    // With no products the spinner is hidden, but it is still tagged and added, so
                    // the submit loop reads it; with no selection, nothing is sent for it.
                    if (productList.size() == 0) {
                        productSpinner.setVisibility(View.GONE);
                    } else {
                        productSpinner.setVisibility(View.VISIBLE);
                    }
                    productSpinner.setPadding(0, margin, 0, margin);
                    productSpinner.setLabelText(ticketFields.get(index).getDisplayLabel());
                    productSpinner.setItemsArray(productNames);
                    productSpinner.setTag(ticketFields.get(index).getId());
                    if (isReadOnly) {
                        productSpinner.getSpinner().setEnabled(false);
                    }
                    ticketValuesLayout.addView(productSpinner);

                } else if (ticketFields.get(index).getType().equals("Picklist")) {

                    // Picklists are built in createPickList, which also wires up dependent child
                    // fields.
                    View pickListLayout = createPickList(activity, deskTicketFields, ticketValuesLayout, isReadOnly, isMandatory);
                    ticketValuesLayout.addView(pickListLayout);
                } else if (ticketFields.get(index).getType().equalsIgnoreCase("Multiselect")) {
                    final LinearLayout deskMultiSelectLayout = createMultiSelect(ticketFields.get(index).getAllowedValues(), activity, deskTicketFields, isReadOnly, isMandatory);
                    // The tag on the container layout lets picklist dependencies and the submit
                    // loop find this field by id.
                    deskMultiSelectLayout.setTag(ticketFields.get(index).getId());
                    ticketValuesLayout.addView(deskMultiSelectLayout);
                } else if (ticketFields.get(index).getType().equalsIgnoreCase("Boolean")) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The boolean row is a LinearLayout holding the checkbox and a hidden error
                    // line; the submit loop and preFillValues find the checkbox through it.
                    LinearLayout checkBoxLayout = (LinearLayout) inflater.inflate(R.layout.desk_check_right_checkbox, null);
                    AppCompatCheckBox cBox = checkBoxLayout.findViewById(R.id.cbox);
                    if (isMandatory) {
                        cBox.setTextColor(mandatoryFieldColor);
                    }
                    TextView cBoxError = checkBoxLayout.findViewById(R.id.cbox_error);
                    cBoxError.setText(getString(R.string.DeskPortal_Errormsg_custom_filed_empty, deskTicketFields.getDisplayLabel()));
                    cBox.setPadding(0, margin, 0, margin);
                    cBox.setText(ticketFields.get(index).getDisplayLabel());
                    checkBoxLayout.setTag(ticketFields.get(index).getId());
                    // Only the exact string "true" as the default value pre-checks the box.
                    if (ticketFields.get(index).getDefaultValue().equals("true")) {
                        cBox.setChecked(true);
                    }
                    // Unchecking a mandatory box shows its error, and checking it hides the error
                    // again; createNewTicket shows the same error for an unchecked mandatory box
                    // at submit.
                    cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            cBoxError.setVisibility(View.GONE);
                            if (!b && deskTicketFields.isMandatory()) {
                                cBoxError.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    if (isReadOnly) {
                        cBox.setEnabled(false);
                    }
                    ticketValuesLayout.addView(checkBoxLayout);
                } else {
                    // Every other type becomes a TextInputLayout wrapping an edit text. The layout
                    // is the tagged view, because the submit loop reads the tags of direct layout
                    // children.
                    final TextInputLayout textInputLayout = new TextInputLayout(activity);
                    textInputLayout.setFocusable(true);
                    textInputLayout.setFocusableInTouchMode(true);
                    textInputLayout.setHintTextAppearance(R.style.DeskTextInputLayout_Hint);
                    final AppCompatEditText editText = new AppCompatEditText(activity);
                    // Mandatory fields get the mandatory hint style and colour chosen in
                    // onCreateView.
                    if (isMandatory) {
                        textInputLayout.setHintTextAppearance(mandatoryFieldStyle);
                        editText.setHintTextColor(mandatoryFieldColor);
                    }
                    editText.setLayoutParams(params);
                    editText.setGravity(Gravity.CENTER_VERTICAL);
                    int paddingDp = DeskUtil.dpToPx(activity, 5);
                    editText.setPadding(paddingDp, margin, margin, margin);
                    editText.setFocusableInTouchMode(true);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // A field named email is forced mandatory on the response object, which the
                    // focus listener reads. ticketFieldsMap captured the original flag earlier,
                    // which is why createNewTicket applies the same rule again by name.
                    if ("email".equalsIgnoreCase(ticketFields.get(index).getName())) {
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        ticketFields.get(index).setMandatory(true);
                    } else if (ticketFields.get(index).getType().equalsIgnoreCase("Email")) {
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        ticketFields.get(index).setMandatory(ticketFields.get(index).isMandatory());
                    } else if (ticketFields.get(index).getType().equalsIgnoreCase("Phone") || ticketFields.get(index).getType().equalsIgnoreCase("Number")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (ticketFields.get(index).getType().equalsIgnoreCase("Decimal") || ticketFields.get(index).getType().equalsIgnoreCase("Currency") || ticketFields.get(index).getType().equalsIgnoreCase("Percent")) {
                        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    } else {
                        editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                    }
                    // A maximum length of 0 means no length filter is installed.
                    if (ticketFields.get(index).getMaxLength() != 0) {
                        int maxlength = ticketFields.get(index).getMaxLength();
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
                    }
                    textInputLayout.setTag(ticketFields.get(index).getId());
                    editText.setHint(ticketFields.get(index).getDisplayLabel());

                    // Datetime fields turn the edit text into a picker-only field; no quick-date
                    // row is passed, so nearestView is null.
                    if (ticketFields.get(index).getType().equalsIgnoreCase("datetime")) {
                        setDateTimePicker(editText, activity, ticketFields.get(index).getType(), null, textInputLayout);
                    }

                    final AppCompatEditText emailEditText = editText;
                    // On losing focus the field shows at most one error, checked in this order:
                    // mandatory and blank gives the empty-field message; a mandatory email type
                    // with an invalid format gives the invalid-email message; an optional email
                    // type that is non-empty and invalid gives the same message. Any other case
                    // clears the error.
                    editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            textInputLayout.setErrorEnabled(false);
                            if (!hasFocus && deskTicketFields.isMandatory() && TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                                textInputLayout.setError(activity.getResources().getString(R.string.DeskPortal_Errormsg_custom_filed_empty, deskTicketFields.getDisplayLabel()));
                            } else if (!hasFocus && deskTicketFields.isMandatory() && deskTicketFields.getType().equalsIgnoreCase("email")) {
                                if (!isValidEmail(emailEditText.getText().toString())) {
                                    textInputLayout.setError(activity.getResources().getString(R.string.DeskPortal_Errormsg_invalid_email));
                                }

                            } else if (!hasFocus && deskTicketFields.getType().equalsIgnoreCase("email") && !TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                                if (!isValidEmail(emailEditText.getText().toString())) {
                                    textInputLayout.setError(activity.getResources().getString(R.string.DeskPortal_Errormsg_invalid_email));
                                }

                            } else {
                                textInputLayout.setErrorEnabled(false);
                            }
                        }
                    });
                    textInputLayout.addView(editText);
                    if (isReadOnly) {
                        textInputLayout.setEnabled(false);
                    }
                    // The validation listener set just above is read back and wrapped, so that
                    // losing focus first hides the keyboard and then runs validation. The wrapper
                    // must be installed after that listener, or l would not be it.
                    final View.OnFocusChangeListener l = textInputLayout.getEditText().getOnFocusChangeListener();
                    View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                hideKeyboard(view);
                            }
                            l.onFocusChange(view, hasFocus);
                        }
                    };
                    textInputLayout.getEditText().setOnFocusChangeListener(listener);
                    ticketValuesLayout.addView(textInputLayout);

                    // Date fields get an eight-day shortcut row added directly after the input and
                    // tagged with the same field id. preFillValues relies on that row sitting at
                    // the next index.
                    if (ticketFields.get(index).getType().equalsIgnoreCase("date")) {
                        final View view = nearestDateView(activity, ticketValuesLayout, ticketFields.get(index).getId(), editText, isReadOnly);
                        ticketValuesLayout.addView(view);
                        setDateTimePicker(editText, activity, ticketFields.get(index).getType(), view, textInputLayout);
                    }
                }
            }
        }
        // Pre-filling runs last, because preFillValues walks the finished layout and looks up each
        // child's tag.
        progressBar.setVisibility(View.GONE);
        preFillValues(departmentId);
    }

    /**
     * Makes an edit text picker-only and wires its dialogs. For a date field, a picked date is
     * written as dd-MM-yyyy and any checked shortcut in nearestView is cleared. For a datetime
     * field, the date is written and then the time dialog opens, which appends the time. Typing a
     * non-empty value also clears the input layout's error.
     */
    private void setDateTimePicker(final EditText editText, final Activity activity, final String type, final View nearestView, final TextInputLayout inputLayout) {

        // With no input type and no focus, the value can only come from the dialogs or the
        // shortcut buttons.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(false);
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, type.equalsIgnoreCase("date") ? AppCompatResources.getDrawable(activity, R.drawable.desk_ic_date_range_black_24dp) : AppCompatResources.getDrawable(activity, R.drawable.desk_ic_time_range_black_24dp), null);

        final Calendar myCalendar = Calendar.getInstance();
        // Locale.US keeps the stored digits ASCII, in the dd-MM-yyyy form that the validators and
        // parseDateTime read.
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // The chosen time is appended after the date already in the field, as " hh:mm a" on
        // 12-hour devices or " HH:mm" on 24-hour devices. parseDateTime picks between the same two
        // patterns by the same device setting.
        final TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                if (DateFormat.is24HourFormat(getContext())) {

                    sdf = new SimpleDateFormat("HH:mm");
                }

                // Only the hour and minute of this Date are formatted, so its day part does not
                // matter.
                Date d = new Date();
                d.setHours(i);
                d.setMinutes(i1);

                String date = editText.getText().toString();
                editText.setText(date + " " + sdf.format(d));
            }
        };

        // Both dialogs open at the current date and time; in a dark theme each is rebuilt with the
        // dark device theme.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, timeListener, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);

        if (DeskUtil.isDarkTheme(getContext())) {
            timePickerDialog = new TimePickerDialog(activity, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, timeListener, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
        }

        final TimePickerDialog finalTimePickerDialog = timePickerDialog;
        // Choosing a date writes it in the shared dd-MM-yyyy format. For datetime fields the time
        // dialog follows, so the final text is date, a space and then the time.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                if (type.equalsIgnoreCase("datetime")) {
                    editText.setText(dateFormatter.format(calendar.getTime()));
                    finalTimePickerDialog.show();
                } else {
                    editText.setText(dateFormatter.format(calendar.getTime()));
                    // Clearing both shortcut groups keeps a checked shortcut from disagreeing with
                    // a date picked in the dialog.
                    if (nearestView != null) {

                        RadioGroup rg = (RadioGroup) nearestView.findViewById(R.id.radioGroup1);

                        RadioGroup rg1 = (RadioGroup) nearestView.findViewById(R.id.radioGroup2);

                        rg.clearCheck();

                        rg1.clearCheck();

                    }

                }

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

        if (DeskUtil.isDarkTheme(getContext())) {
            datePickerDialog = new DatePickerDialog(activity, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        }

        final DatePickerDialog finalDatePickerDialog = datePickerDialog;
        // The field is not focusable, so a tap is the only way to open the date dialog.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDatePickerDialog.show();
            }
        });

        // Any non-empty text, whether from a dialog or a shortcut, removes a previous error from
        // the layout.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)) {
                    inputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Inflates a row of eight date shortcuts, today through seven days ahead, split over two radio
     * groups of four. Checking one writes its date into editText as dd-MM-yyyy and clears the
     * other group, so at most one of the eight stays checked. The row is tagged with the field id
     * so that lookups by tag treat it as part of the field.
     */
    private View nearestDateView(Activity activity, final LinearLayout layout, long id, final EditText editText, boolean isReadOnly) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.desk_new_ticket_date_selection, null);

        view.setTag(id);

        // Button labels use the day of the month and the short weekday name in the default locale,
        // while the written value uses dd-MM-yyyy.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd EEE");

        final SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");

        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.radioGroup1);

        final RadioGroup rg1 = (RadioGroup) view.findViewById(R.id.radioGroup2);

        // Index 0 to 7 is the day offset from today. Offsets 0 to 3 label the children of
        // radioGroup1 and offsets 4 to 7 label children 0 to 3 of radioGroup2, so each group must
        // hold four radio buttons in that order.
        for (int index = 0; index < 8; index++) {
            Calendar calendar = new GregorianCalendar();

            calendar.add(Calendar.DAY_OF_MONTH, index);

            String date = sdf.format(calendar.getTime());

            if (index < 4) {
                RadioButton rb = (RadioButton) rg.getChildAt(index);
                rb.setText(date);
                if (isReadOnly) {
                    ((RadioButton) rg.getChildAt(index)).setEnabled(false);
                }
            } else {
                RadioButton rb = (RadioButton) rg1.getChildAt(index - 4);
                rb.setText(date);
                if (isReadOnly) {
                    ((RadioButton) rg1.getChildAt(index - 4)).setEnabled(false);
                }
            }
        }

        // Handles today through three days ahead. Clearing radioGroup2 fires that group's listener
        // with no checked id, which matches none of its branches, so the two listeners do not
        // trigger each other repeatedly.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // A fresh calendar per click means the offset is taken from the moment of the
                // click, not from when the row was built.
                Calendar calendar = new GregorianCalendar();

                if (i == R.id.dateOne) {
                    RadioButton rb = (RadioButton) view.findViewById(R.id.dateOne);
                    if (rb.isChecked()) {

                        calendar.add(Calendar.DAY_OF_MONTH, 0);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);

                        rg1.clearCheck();
                    }
                } else if (i == R.id.dateTwo) {

                    RadioButton rb1 = (RadioButton) view.findViewById(R.id.dateTwo);
                    if (rb1.isChecked()) {

                        calendar.add(Calendar.DAY_OF_MONTH, 1);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);

                        rg1.clearCheck();
                    }
                } else if (i == R.id.dateThree) {
                    RadioButton rb2 = (RadioButton) view.findViewById(R.id.dateThree);
                    if (rb2.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 2);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);

                        rg1.clearCheck();
                    }
                } else if (i == R.id.dateFour) {
                    RadioButton rb3 = (RadioButton) view.findViewById(R.id.dateFour);
                    if (rb3.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 3);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);

                        rg1.clearCheck();
                    }
                }

            }
        });

        // Handles four to seven days ahead and clears radioGroup1 in the same way.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                Calendar calendar = new GregorianCalendar();

                if (i == R.id.dateFive) {
                    RadioButton rb4 = (RadioButton) view.findViewById(R.id.dateFive);
                    if (rb4.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 4);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);
                        rg.clearCheck();

                    }
                } else if (i == R.id.dateSix) {
                    RadioButton rb5 = (RadioButton) view.findViewById(R.id.dateSix);
                    if (rb5.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 5);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);
                        rg.clearCheck();
                    }
                } else if (i == R.id.dateSeven) {
                    RadioButton rb6 = (RadioButton) view.findViewById(R.id.dateSeven);
                    if (rb6.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 6);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);
                        rg.clearCheck();
                    }
                } else if (i == R.id.dateEight) {
                    RadioButton rb7 = (RadioButton) view.findViewById(R.id.dateEight);
                    if (rb7.isChecked()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 7);

                        String date = sdf1.format(calendar.getTime());
                        editText.setText(date);
                        rg.clearCheck();
                    }
                }

            }
        });

        // Read-only fields also disable the groups; the buttons themselves were disabled while
        // labelling.
        if (isReadOnly) {
            rg.setEnabled(false);
            rg1.setEnabled(false);
        }

        return view;
    }

    /**
     * Builds a labelled picklist row with an error line and wires its dependency map. Choosing a
     * value can narrow the allowed values of dependent picklist or multi-select fields elsewhere
     * in the layout and resets the other dependents to their full lists. A mandatory field set
     * back to "-None-" shows its error. The row is tagged with the field id, and its
     * picklist_is_value_set tag tracks whether a choice has been handled yet.
     */
    private View createPickList(final Activity activity, final DeskTicketFieldResponse ticketField, final LinearLayout ticketValuesLayout,
                                final boolean isReadOnly, final boolean isMandatory) {


        int spacing = DeskUtil.dpToPx(activity, 10);

        View view = getLayoutInflater().inflate(R.layout.layout_pick_list_item, null);
        DeskLabelTextSpinner deskLabelTextSpinner = view.findViewById(R.id.picklist_spinner);
        if (isMandatory) {
            deskLabelTextSpinner.setLabelColor(mandatoryFieldColor);
        }
        final TextView errorView = view.findViewById(R.id.picklist_error);
        errorView.setText(getString(R.string.DeskPortal_Errormsg_custom_filed_empty, ticketField.getDisplayLabel()));
        view.setTag(ticketField.getId());
        // Starts false, so the first onItemChosen call does not flag the placeholder as an error.
        view.setTag(R.id.picklist_is_value_set, false);
        final List<String> pickListItems = ticketField.getAllowedValues();

        deskLabelTextSpinner.setLabelText(ticketField.getDisplayLabel());
        deskLabelTextSpinner.setItemsArray(pickListItems);

        // Maps a parent value to another map from a child field id (as a string) to the values
        // allowed for that child.
        final Map<String, Map<String, List<String>>> dependencyMap = ticketField.getDependancyMappingResponseMap();

        final ArrayList<String> allDependenciesChecked = new ArrayList<>();

        // Collects every child id named under any parent value, without duplicates. Example: {"A":
        // {"11": [...], "12": [...]}, "B": {"12": [...]}} gives ["11", "12"].
        final Iterator pItr = dependencyMap.keySet().iterator();
        while (pItr.hasNext()) {
            final String value = (String) pItr.next();
            Map<String, List<String>> mValue = dependencyMap.get(value);
            Iterator cItr = mValue.keySet().iterator();
            while (cItr.hasNext()) {
                String cValue = (String) cItr.next();
                if (!allDependenciesChecked.contains(cValue)) {
                    allDependenciesChecked.add(cValue);
                }
            }
        }
        final ArrayList<String> allChildIds = new ArrayList<>(allDependenciesChecked);
        deskLabelTextSpinner.setOnItemChosenListener(new DeskLabelTextSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                Map<String, List<String>> values;
                errorView.setVisibility(View.GONE);
                // Dependency handling only runs when this field has a dependency map.
                if (dependencyMap.size() > 0) {
                    values = dependencyMap.get(adapterView.getAdapter().getItem(position));
                    // A value with no mapping, such as the placeholder, restores every child field
                    // to its full allowed values.
                    if (values == null) {
                        for (String childId : allChildIds) {
                            resetItems(childId);
                        }
                        return;
                    } else {
                        Map<String, List<String>> m = dependencyMap.get(adapterView.getAdapter().getItem(position));
                        ArrayList<String> dependentElementsChecked = new ArrayList<>();
                        Set<String> s = m.keySet();
                        Iterator<String> itr = s.iterator();
                        while (itr.hasNext()) {
                            String ele = (String) itr.next();
                            dependentElementsChecked.add(ele);
                            List<String> chilValues = m.get(ele);
                            // Each child is found by its Long tag. A picklist row keeps its
                            // spinner at child 0, and a multi-select container keeps its spinner
                            // at child 1, after the title.
                            View viewChild = ticketValuesLayout.findViewWithTag(Long.parseLong(ele));
                            if (viewChild instanceof LinearLayout) {
                                LinearLayout linearLayout = (LinearLayout) viewChild;
                                View spinnerview = linearLayout.getChildAt(0);
                                View muliselectSpinnerView = linearLayout.getChildAt(1);
                                if (spinnerview instanceof DeskLabelTextSpinner) {
                                    DeskLabelTextSpinner sp = (DeskLabelTextSpinner) spinnerview;
                                    if (sp != null) {
                                        sp.setItemsArray(chilValues);
                                    }
                                } else if (muliselectSpinnerView instanceof DeskMultiSelectSpinner) {
                                    DeskMultiSelectSpinner sp = (DeskMultiSelectSpinner) muliselectSpinnerView;
                                    setMultiSpinnerAdapter(activity, sp, chilValues);
                                }
                            }
                        }
                        // Children not named under the chosen value are reset. With the example
                        // map above, choosing "B" narrows field 12 and restores field 11.
                        for (String childId : allChildIds) {
                            if (!dependentElementsChecked.contains(childId)) {
                                resetItems(childId);
                            }
                        }
                    }
                }
                // The error appears only for a mandatory field showing "-None-" after an earlier
                // choice was handled; afterwards the flag stays true.
                if (PICK_LIST_NONE_CHECK.equals(deskLabelTextSpinner.getSpinner().getSelectedItem().toString()) && ticketField.isMandatory() && ((boolean) view.getTag(R.id.picklist_is_value_set))) {
                    deskLabelTextSpinner.setErrorEnabled(true);
                    errorView.setVisibility(View.VISIBLE);
                }
                view.setTag(R.id.picklist_is_value_set, true);
            }

            // Restores one child field to the full allowed values recorded in ticketFieldsMap when
            // the views were created.
            private void resetItems(String childId) {
                Map<String, Object> map = ticketFieldsMap.get(Long.valueOf(childId));
                View viewChild = ticketValuesLayout.findViewWithTag(Long.parseLong(childId));
                if (viewChild instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) viewChild;
                    View spinnerview = linearLayout.getChildAt(0);
                    View muliselectSpinnerView = linearLayout.getChildAt(1);
                    if (spinnerview instanceof DeskLabelTextSpinner) {
                        DeskLabelTextSpinner sp = (DeskLabelTextSpinner) spinnerview;
                        if (sp != null) {
                            sp.setItemsArray((List<String>) map.get("allowedValues"));
                        }
                    } else if (muliselectSpinnerView instanceof DeskMultiSelectSpinner) {
                        DeskMultiSelectSpinner mSpinner = (DeskMultiSelectSpinner) muliselectSpinnerView;
                        setMultiSpinnerAdapter(activity, mSpinner, (List<String>) map.get("allowedValues"));
                    }
                }
            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

            }
        });

        // A default value is selected only if it appears among the allowed values; otherwise the
        // spinner keeps its initial selection.
        if (!TextUtils.isEmpty(ticketField.getDefaultValue()) && pickListItems.indexOf(ticketField.getDefaultValue()) != -1) {
            deskLabelTextSpinner.setSelection(pickListItems.indexOf(ticketField.getDefaultValue()));
        }
        if (isReadOnly) {
            deskLabelTextSpinner.getSpinner().setEnabled(false);
        }
        return view;
    }

    /**
     * Gives a multi-select spinner a fresh adapter holding exactly the given values, replacing any
     * earlier list; dependency changes and resets both go through here.
     */
    private void setMultiSpinnerAdapter(Activity activity, final DeskMultiSelectSpinner deskMultiSelectSpinner, List<String> list) {
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(activity, R.layout.desk_spinner_dropdown_item);
        adapter1.addAll(list);
        deskMultiSelectSpinner.setAdapter(adapter1, false, new DeskMultiSelectSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        stringBuilder.append(deskMultiSelectSpinner.getAdapter().getItem(i)).append(" ");
                    }
                }
            }
        });
    }

    /**
     * Null is invalid; otherwise the whole text must match the platform's email-address pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Builds a vertical container whose children are, in order, a title, the multi-select spinner,
     * a one-pixel divider and a hidden error text. createNewTicket, preFillValues, the dependency
     * code and the text watcher below reach the spinner and the divider by these positions (1 and
     * 2), so the order must not change.
     */
    private LinearLayout createMultiSelect(final List list, Activity activity, final DeskTicketFieldResponse ticketField, boolean isReadOnly, boolean isMandatory) {
        int padding = DeskUtil.dpToPx(activity, 10);
        final LinearLayout deskMultiSelectLayout = new LinearLayout(activity);
        deskMultiSelectLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        deskMultiSelectLayout.setOrientation(LinearLayout.VERTICAL);
        deskMultiSelectLayout.setPadding(0, padding, 0, padding);
        final TextView spinnerTitle = new TextView(activity);
        spinnerTitle.setText(ticketField.getDisplayLabel());
        spinnerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        TextViewCompat.setTextAppearance(spinnerTitle, R.style.MultiSpinnerTextTheme);
        if (isMandatory) {
            spinnerTitle.setTextColor(mandatoryFieldColor);
        }
        deskMultiSelectLayout.addView(spinnerTitle);

        final DeskMultiSelectSpinner deskMultiSelectSpinner = new DeskMultiSelectSpinner(activity, null, ticketField.getDisplayLabel());
        deskMultiSelectSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setMultiSpinnerAdapter(activity, deskMultiSelectSpinner, list);
        deskMultiSelectSpinner.setPadding(0, padding, 0, padding);

        // Only a single default value is preselected, by exact match. Example: values [A, B, C]
        // with default "B" give [false, true, false].
        if (!TextUtils.isEmpty(ticketField.getDefaultValue())) {
            boolean[] select = new boolean[list.size()];

            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).equals(ticketField.getDefaultValue())) {
                    select[index] = true;
                } else {
                    select[index] = false;
                }
            }
            deskMultiSelectSpinner.setSelected(select);
        }
        deskMultiSelectLayout.addView(deskMultiSelectSpinner);

        // Each change of the spinner's text first clears the error and restores the divider
        // colour, then flags the field again if it is mandatory and the text is empty or "-None-".
        deskMultiSelectSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                deskMultiSelectLayout.findViewById(R.id.multiselect_error).setVisibility(View.GONE);
                deskMultiSelectLayout.getChildAt(2).setBackgroundColor(DeskUtil.getThemeColor(getContext(), R.attr.colorControlNormal, R.color.desk_light_theme_colorControlNormal));
                if (ticketField.isMandatory() && (TextUtils.isEmpty(charSequence) || PICK_LIST_NONE_CHECK.equals(String.valueOf(charSequence)))) {

                    deskMultiSelectLayout.findViewById(R.id.multiselect_error).setVisibility(View.VISIBLE);
                    deskMultiSelectLayout.getChildAt(2).setBackgroundColor(DeskUtil.getThemeColor(getContext(), R.attr.colorError, R.color.desk_widget_labelled_spinner_error));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The divider takes the theme's colorControlNormal; it turns to the error colour when the
        // field is invalid.
        View v = new View(activity);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeskUtil.dpToPx(getContext(), 1)));
        TypedValue outValue = new TypedValue();
        TypedArray arr = activity.obtainStyledAttributes(outValue.data, new int[]{R.attr.colorControlNormal});
        int color = arr.getColor(0, 0);
        arr.recycle();
        v.setBackgroundColor(color);
        deskMultiSelectLayout.addView(v);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DeskUtil.dpToPx(getContext(), 8), 0, 0);
        final TextView errorTextView = new TextView(activity);
        errorTextView.setLayoutParams(params);
        // The fixed id lets the text watcher and createNewTicket find this error line with
        // findViewById.
        errorTextView.setId(R.id.multiselect_error);
        errorTextView.setVisibility(View.GONE);
        errorTextView.setText(getString(R.string.DeskPortal_Errormsg_custom_filed_empty, ticketField.getDisplayLabel()));
        errorTextView.setTextColor(DeskUtil.getThemeColor(getContext(), R.attr.colorError, R.color.desk_widget_labelled_spinner_error));
        errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        deskMultiSelectLayout.addView(errorTextView);
        if (isReadOnly) {
            deskMultiSelectSpinner.setEnabled(false);
        }
        return deskMultiSelectLayout;
    }

    /**
     * Validates every tagged field view, shows an error on each invalid one, and builds the
     * request body: departmentId, standard fields at the top level, custom fields under
     * "customFields", hidden pre-filled fields, and the ids of uploaded attachments. The request
     * is sent only if every field is valid. Its response either reports an error or shows a
     * success toast, triggers the SDK callback in both cases, and finishes the activity.
     */
    private void createNewTicket(long departmentId, LinearLayout ticketValuesLayout, List uploads, View progressBar) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("departmentId", String.valueOf(departmentId));
        String value;
        JsonObject customFields = new JsonObject();
        Long id;
        boolean allFieldsValid = true;
        for (int i = 0; i < ticketValuesLayout.getChildCount(); i++) {
            View view1 = ticketValuesLayout.getChildAt(i);
            value = "";
            // Every child must carry a Long tag that is a key in ticketFieldsMap. The date
            // shortcut row shares the tag of its date field, so the lookup succeeds for it as
            // well.
            id = (Long) view1.getTag();
            Map<String, Object> map = ticketFieldsMap.get(id);
            boolean isCustom = (boolean) map.get("customField");
            boolean isMandatory = (boolean) map.get("isMandatory");
            boolean isReadOnly = (boolean) map.get("isReadOnly");
            String fieldName = (String) map.get("fieldName");
            String type = (String) map.get("type");
            String displayLabel = (String) map.get("displayLabel");

            // The email field is treated as mandatory here too, matching the rule createViews
            // applied to the response object.
            if ("Email".equalsIgnoreCase(fieldName)) {
                isMandatory = true;
            }

            // Type checks come before the instanceof checks because picklist and boolean rows are
            // layouts that would otherwise reach the final LinearLayout branch. TextInputLayout is
            // tested before LinearLayout because it is a subclass of LinearLayout.
            if ("Picklist".equalsIgnoreCase(type)) {
                DeskLabelTextSpinner sp = view1.findViewById(R.id.picklist_spinner);
                if (sp.getSpinner().getSelectedItem() != null) {
                    value = sp.getSpinner().getSelectedItem().toString();

                    // The placeholder becomes an empty value, so it is not sent and it fails the
                    // mandatory check.
                    if (PICK_LIST_NONE_CHECK.equals(value)) {
                        value = "";
                    }

                    if (isMandatory && TextUtils.isEmpty(value)) {
                        view1.findViewById(R.id.picklist_error).setVisibility(View.VISIBLE);
                        sp.setErrorEnabled(true);
                        allFieldsValid = false;
                    }
                }
            } else if (view1 instanceof DeskLabelTextSpinner) {
                // The product spinner's selected name is sent and converted to a product id
                // further down.
                DeskLabelTextSpinner sp = (DeskLabelTextSpinner) view1;
                if (sp.getSpinner().getSelectedItem() != null) {
                    value = sp.getSpinner().getSelectedItem().toString();
                }
            } else if ("Boolean".equalsIgnoreCase(type)) {

                CheckBox cbox = view1.findViewById(R.id.cbox);
                // An unchecked box still sends "false"; only a mandatory unchecked box is an
                // error.
                value = cbox.isChecked() + "";
                if (!cbox.isChecked()) {
                    if (isMandatory) {
                        view1.findViewById(R.id.cbox_error).setVisibility(View.VISIBLE);
                        allFieldsValid = false;
                    }
                }
            } else if (view1 instanceof TextInputLayout) {
                TextInputLayout textInputLayout = (TextInputLayout) view1;
                // A type of exactly "DateTime" is converted to a UTC timestamp by parseDateTime.
                // If parsing fails, the raw text is kept and then checked by isValidDateTime
                // below.
                if (type.equals("DateTime")) {
                    value = parseDateTime(textInputLayout.getEditText().getText().toString());
                } else {
                    value = textInputLayout.getEditText().getText().toString();
                }
                if ("description".equals(fieldName)) {
                    // The description is escaped before the checks, and escaping never turns
                    // non-empty text into empty text.
                    value = parseDescription(value);
                }

                // The checks form one else-if chain, so each field shows at most one error; blank
                // mandatory fields are checked first. An empty optional field falls through to the
                // final branch, which clears any old error.
                if (isMandatory && TextUtils.isEmpty(value.trim())) {
                    textInputLayout.setError(textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_custom_filed_empty, textInputLayout.getHint()));
                    allFieldsValid = false;
                } else if (!TextUtils.isEmpty(value) && "email".equalsIgnoreCase(type)) {
                    if (!isValidEmail(value)) {
                        textInputLayout.setError(textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_invalid_email));
                        allFieldsValid = false;
                    }
                } else if ("datetime".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    if (!DeskUtil.getInstance(getContext()).isValidDateTime(value, true)) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if ("date".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    if (!DeskUtil.getInstance(getContext()).isValidDate(value)) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if (("currency".equalsIgnoreCase(type) || "decimal".equalsIgnoreCase(type)) && !TextUtils.isEmpty(value)) {
                    // Decimal and currency values are checked against the field's maxLength and
                    // decimalPlaces from ticketFieldsMap.
                    if (!DeskUtil.getInstance(getContext()).isValidDecimal(value, (Integer) map.get("maxLength"), (Integer) map.get("decimalPlaces"))) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if ("phone".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    if (!android.util.Patterns.PHONE.matcher(value).matches()) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if ("percent".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    if (!DeskUtil.getInstance(getContext()).isValidPercent(value)) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if ("url".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    if (!android.util.Patterns.WEB_URL.matcher(value).matches()) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else if ("number".equalsIgnoreCase(type) && !TextUtils.isEmpty(value)) {
                    // Number fields accept digits only, so "-5" or "1.0" is rejected.
                    if (!TextUtils.isDigitsOnly(value)) {
                        String errorMessage = textInputLayout.getResources().getString(R.string.DeskPortal_Errormsg_field_invalid, displayLabel);
                        textInputLayout.setError(errorMessage);
                        allFieldsValid = false;
                    }
                } else {
                    textInputLayout.setErrorEnabled(false);
                }

            } else if (view1 instanceof LinearLayout) {
                // The remaining layouts are multi-select containers; their spinner text is the
                // value, and the divider at child 2 turns to the error colour.
                LinearLayout linearLayout = (LinearLayout) view1;
                DeskMultiSelectSpinner viewOfLayout = (DeskMultiSelectSpinner) linearLayout.getChildAt(1);
                value = viewOfLayout.getText().toString();

                if (isMandatory && (TextUtils.isEmpty(value) || PICK_LIST_NONE_CHECK.equals(value))) {
                    linearLayout.getChildAt(2).setBackgroundColor(DeskUtil.getThemeColor(getContext(), R.attr.colorError, R.color.desk_widget_labelled_spinner_error));
                    linearLayout.findViewById(R.id.multiselect_error).setVisibility(View.VISIBLE);
                    allFieldsValid = false;
                }
            }
            // Empty values are left out and contactId is never sent. Custom fields go into the
            // nested object, and a product name is converted to its id (-1 if no product has that
            // name).
            if (value != null && !value.equals("") && !fieldName.equals("contactId")) {
                if (isCustom) {
                    customFields.addProperty(fieldName, value);
                } else if ((fieldName.equals("departmentId"))) {
                    jsonObject.addProperty(fieldName, getDepartmentId(value));
                } else if (fieldName.equals("productId")) {
                    jsonObject.addProperty(fieldName, getProductId(value));
                } else {

                    jsonObject.addProperty(fieldName, value);
                }
            }
        }

        // Hidden fields with a configured value are added here, because they have no view for the
        // loop above to read.
        if (hiddenFieldsToCheckForPreFill != null && !hiddenFieldsToCheckForPreFill.isEmpty()) {
            final HashMap<Long, List<PreFillTicketFiled>> preFillTicketFieldsList = DeskUtil.getInstance(getContext()).getPreFillTicketFieldsList();
            if (preFillTicketFieldsList.containsKey(departmentId)) {
                List<PreFillTicketFiled> preFillTicketFileds = preFillTicketFieldsList.get(departmentId);
                for (DeskTicketFieldResponse fieldResponse : hiddenFieldsToCheckForPreFill) {
                    int indexInPreFillTicketFields = isAvailableInPreFillTicketFields(departmentId, fieldResponse.getApiName());
                    if (indexInPreFillTicketFields != -1) {
                        if (fieldResponse.isCustomField()) {
                            customFields.addProperty(fieldResponse.getName(), getValueOfTicketFieldValue(preFillTicketFileds.get(indexInPreFillTicketFields).getFieldValue(), "datetime".equalsIgnoreCase(fieldResponse.getType())));
                        } else {
                            jsonObject.addProperty(fieldResponse.getName(), getValueOfTicketFieldValue(preFillTicketFileds.get(indexInPreFillTicketFields).getFieldValue(), "datetime".equalsIgnoreCase(fieldResponse.getType())));
                        }
                    }
                }
            }
        }

        // "customFields" is only added when at least one custom value exists.
        if (customFields.size() != 0) {
            jsonObject.add("customFields", customFields);
        }

        // Attachment ids are sent in the order of the list built from uploadedIds.
        if (uploads.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < uploads.size(); i++) {
                DeskAttachment deskAttachment = (DeskAttachment) uploads.get(i);
                jsonArray.add(deskAttachment.getId());
            }
            jsonObject.add("uploads", jsonArray);
        }
        // Nothing is sent while any field is invalid. The loop does not stop at the first failure,
        // so every invalid field shows its error at once.
        if (allFieldsValid) {
            // Hiding the send item now keeps the same ticket from being submitted twice while the
            // request runs.
            isSendPressed = true;
            getActivity().supportInvalidateOptionsMenu();
            progressBar.setVisibility(View.VISIBLE);
            newTicketViewModel.createNewTicket(jsonObject, ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).isUserSignedIn()).observe(this, new Observer<DeskModelWrapper<DeskTicketResponse>>() {
                @Override
                public void onChanged(@Nullable DeskModelWrapper<DeskTicketResponse> deskTicket) {
                    serverMsgResource = R.string.DeskPortal_Toastmsg_add_ticket_failure;
                    ZohoDeskPortalSDK sdk = ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext());
                    if (deskTicket.getErrorModel() != null) {
                        handleError(deskTicket.getErrorModel(), true);
                        sdk.triggerAddTicketCallback(null, deskTicket.getErrorModel());
                    } else if (deskTicket.getData() != null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.DeskPortal_Submitticket_success_msg), Toast.LENGTH_SHORT).show();
                        sdk.triggerAddTicketCallback(deskTicket.getData(), null);
                    }
                    // The screen closes after either outcome; the SDK callback lets the host app
                    // learn the result.
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Returns the id of the first department whose portal name equals the given name, or -1 if
     * none matches.
     */
    private long getDepartmentId(String departmentName) {

        long id = -1L;
        for (int i = 0; i < departmentsList.size(); i++) {
            DeskDepartment desk = departmentsList.get(i);
            if (desk.getPortalName().equals(departmentName)) {
                id = desk.getId();
                break;
            }
        }
        return id;
    }

    /**
     * Returns the id of the first product whose name equals the given name, or -1 if none matches;
     * this is how the product spinner's text becomes productId.
     */
    private long getProductId(String productName) {

        long id = -1L;
        for (int i = 0; i < productList.size(); i++) {
            DeskProductResponse desk = productList.get(i);
            if (desk.getProductName().equals(productName)) {
                id = desk.getId();
                break;
            }
        }
        return id;
    }

    private void updateView(LinearLayout ticketValuesLayout) {

        for (int i = 0; i < ticketValuesLayout.getChildCount(); i++) {
            View view = ticketValuesLayout.getChildAt(i);
            if (view instanceof DeskLabelTextSpinner) {
                ((DeskLabelTextSpinner) view).getSpinner().setSelection(0);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(true);
            } else if (view instanceof TextInputLayout) {
                ((TextInputLayout) view).getEditText().setText("");
            } else if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                DeskMultiSelectSpinner viewOfLayout = (DeskMultiSelectSpinner) linearLayout.getChildAt(1);
                viewOfLayout.setText("");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSE_REQUEST && data != null) {
            // The file-picker branch runs whenever data is present, whatever the result code, and
            // resolves names and sizes off the main thread.
            new GetAttachmentDataTask(getContext(), data, null).execute();
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && camUri != null) {
            DeskUtil util = DeskUtil.getInstance(getContext());
            DeskLocalAttachment attachment = util.getFileDataFrmFileCam(camUri);
            if (attachment != null) {
                this.checkAndAddAttachments(attachment);
            } else {
                Toast.makeText(getContext(), getResources().getString(R.string.DeskPortal_Errormsg_upload_attachment_general), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Hides the error view and reruns the whole department and field fetch.
     */
    @Override
    protected void retry() {
        mErrorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        initFetch();
    }

    /**
     * Resolves picked content URIs to name, size and type in the background, showing a
     * non-cancelable progress dialog meanwhile, then hands each result to checkAndAddAttachments
     * on the main thread.
     */
    private class GetAttachmentDataTask extends AsyncTask<String, Void, ArrayList<DeskLocalAttachment>> {

        Intent data;
        Context context;
        Uri uri = null;
        android.app.AlertDialog prog;

        public GetAttachmentDataTask(Context context, Intent data, Uri uri) {
            this.data = data;
            this.context = context;
            this.uri = uri;
        }

        @Override
        protected ArrayList<DeskLocalAttachment> doInBackground(String... params) {
            ArrayList<DeskLocalAttachment> result = new ArrayList<>();
            // A direct URI takes priority. Otherwise a multi-item ClipData is read in full, and
            // failing that, the single data URI is used.
            if (uri != null) {
                result.add(covertURIToAttachment(uri));
            } else {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        result.add(covertURIToAttachment(clipData.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    result.add(covertURIToAttachment(data.getData()));
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<DeskLocalAttachment> result) {
            for (DeskLocalAttachment attachment : result) {
                checkAndAddAttachments(attachment);
            }

            // The dialog is dismissed only while it is showing; an IllegalArgumentException from
            // dismissing is swallowed, and prog is cleared either way.
            try {
                if (prog != null && prog.isShowing()) {
                    prog.dismiss();
                }
            } catch (IllegalArgumentException e) {
            } finally {
                prog = null;
            }

        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            View progressBar = getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);
            builder.setCancelable(false);
            builder.setView(progressBar);
            prog = builder.create();
            prog.show();
        }

        /**
         * A file URI is measured with File and typed by its extension. Any other URI gets its type
         * from the content resolver, and its display name and size come from the first row of a
         * resolver query.
         */
        private DeskLocalAttachment covertURIToAttachment(Uri uri) {
            DeskLocalAttachment attachment = new DeskLocalAttachment();
            attachment.setDataUri(uri);
            if ("file".equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                attachment.setName(file.getName());
                attachment.setSize(file.length());
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                if (extension != null) {
                    attachment.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                }
            } else {
                attachment.setMimeType(getContext().getContentResolver().getType(uri));
                String[] projection = {
                        OpenableColumns.DISPLAY_NAME,
                        OpenableColumns.SIZE,
                        MediaStore.Audio.Media.DATA,

                };
                Cursor cursor = getContext().getContentResolver().
                        query(uri, projection, null, null, null);
                int nameColumn =
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn =
                        cursor.getColumnIndex(OpenableColumns.SIZE);
                cursor.moveToFirst();
                attachment.setName(cursor.getString(nameColumn));
                attachment.setSize(cursor.getLong(sizeColumn));
                cursor.close();
            }
            return attachment;
        }
    }

    /**
     * Accepts attachments under 20 million bytes, adds a row with name, size, a progress bar and a
     * remove button, and starts the upload under a new local index. The upload result moves the
     * entry from tobeUploadedIds to uploadedIds, or removes its row on failure. Larger files only
     * show a size toast.
     */
    private void checkAndAddAttachments(final DeskLocalAttachment attachment) {
        double maxSize = 20.0;
        // The limit divides by 10^6, not 1024^2. Example: 19,999,999 bytes gives 19.999999 and is
        // accepted; 20,000,000 gives exactly 20.0 and is rejected.
        if ((double) attachment.getSize() / 1E06 < maxSize) {
            final LinearLayout deskTicketAttachmentLayout = mRootView.findViewById(R.id.deskTicketAttachmentLayout);
            LayoutInflater inflater = getActivity().getLayoutInflater();

            final View pView = inflater.inflate(R.layout.desk_attach_layout, deskTicketAttachmentLayout, false);

            pView.setTag(attachment.getName());

            final TextView tvAttachmentName = pView.findViewById(R.id.tvAttachmentName);

            ImageView fileImage = pView.findViewById(R.id.attachment_image_type);
            TextView tvAttachmentSize = pView.findViewById(R.id.tvAttachmentSize);
            final ProgressBar pBar = pView.findViewById(R.id.attachmentProgressBar);
            final ImageView downloadImageView = pView.findViewById(R.id.attachment_image_download);
            // This tag replaces the name tag set above. The row's tag is the local index, which
            // the remove dialog and the upload observer use as the key into both maps.
            pView.setTag(tobeUploadAttachmentIndex);
            pBar.setVisibility(View.VISIBLE);
            fileImage.setImageResource(DeskUtil.getAttachmentResource(attachment.getName()));
            tvAttachmentName.setText(attachment.getName());

            final TypedValue outValue = new TypedValue();
            // Index 0 (colorControlNormal) tints the remove icon, and index 1 (textColorHint)
            // colours the attachment name.
            final TypedArray arr = getContext().obtainStyledAttributes(outValue.data, new int[]{R.attr.colorControlNormal, android.R.attr.textColorHint});
            tvAttachmentName.setTextColor(arr.getColor(1, 0));

            tvAttachmentSize.setText(readableFileSize(attachment.getSize()));

            downloadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    if (DeskUtil.isDarkTheme(getContext())) {
                        builder = new AlertDialog.Builder(getContext(), R.style.desk_AlertDialog_Dark);
                    }
                    builder.setMessage(R.string.DeskPortal_Label_delete_attachment_alert_msg);
                    builder.setCancelable(false)
                            .setNegativeButton(getResources().getString(R.string.DeskPortal_Options_cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).setPositiveButton(getResources().getString(R.string.DeskPortal_Options_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // A finished attachment is only dropped from uploadedIds. A pending
                            // one is dropped from tobeUploadedIds and also decrements
                            // attachmentsCount, so sending becomes possible again.
                            if (uploadedIds.get(pView.getTag()) != null) {

                                uploadedIds.remove(pView.getTag());
                            } else {
                                tobeUploadedIds.remove(pView.getTag());
                                --attachmentsCount;
                            }

                            deskTicketAttachmentLayout.removeView(pView);

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // The row is added to the layout on the UI thread, after the icon has been tinted.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Drawable attachMenuIcon = DrawableHelper
                            .withContext(getContext())
                            .withColor(arr.getColor(0, 0))
                            .withDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.desk_ic_clear_24dp))
                            .tint()
                            .get();
                    downloadImageView.setImageDrawable(attachMenuIcon);
                    deskTicketAttachmentLayout.addView(pView);
                    fieldsContainerScroll.fullScroll(View.FOCUS_UP);
                }
            });

            // A placeholder holding only the name and size marks the upload as pending until the
            // server's attachment replaces it.
            DeskAttachment responseModel = new DeskAttachment();
            responseModel.setName(attachment.getName());
            responseModel.setSize(String.valueOf(attachment.getSize()));
            this.attachmentsCount++;
            tobeUploadedIds.put(tobeUploadAttachmentIndex, responseModel);
            // The local index travels with the upload and comes back as getIndex on the result,
            // which ties the response to its row and map entry.
            newTicketViewModel.upload(attachment.getMimeType(), attachment.getName(), attachment.getDataUri(), tobeUploadAttachmentIndex).observe(this, new Observer<DeskModelWrapper<DeskAttachment>>() {
                @Override
                public void onChanged(@Nullable DeskModelWrapper<DeskAttachment> deskAttachmentDeskModelWrapper) {
                    if (deskAttachmentDeskModelWrapper.getErrorModel() != null) {
                        serverMsgResource = R.string.DeskPortal_Errormsg_upload_attachment_general;
                        handleError(deskAttachmentDeskModelWrapper.getErrorModel(), true);
                        // The count is decremented only if the entry was still pending, so a row
                        // the user already removed is not counted twice.
                        if (tobeUploadedIds.remove(pView.getTag()) != null) {
                            --attachmentsCount;
                        }
                        final LinearLayout deskTicketAttachmentLayout = mRootView.findViewById(R.id.deskTicketAttachmentLayout);
                        deskTicketAttachmentLayout.removeView(pView);
                        uploadAttachmentIndex++;
                    } else if (deskAttachmentDeskModelWrapper.getData() != null && tobeUploadedIds.get(deskAttachmentDeskModelWrapper.getData().getIndex()) != null) {
                        LinearLayout deskTicketAttachmentLayout = mRootView.findViewById(R.id.deskTicketAttachmentLayout);
                        final ProgressBar progressBar = pView.findViewById(R.id.attachmentProgressBar);
                        progressBar.setVisibility(View.GONE);
                        tobeUploadedIds.remove(deskAttachmentDeskModelWrapper.getData().getIndex());
                        uploadedIds.put(deskAttachmentDeskModelWrapper.getData().getIndex(), deskAttachmentDeskModelWrapper.getData());

                        uploadAttachmentIndex++;
                        --attachmentsCount;
                    } else if (deskAttachmentDeskModelWrapper.getData() != null || deskAttachmentDeskModelWrapper.getErrorModel() != null) {
                        uploadAttachmentIndex++;
                    }
                }
            });
            // The index grows after the upload has started, so the next attachment gets a new key.
            tobeUploadAttachmentIndex++;

        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), getResources().getString(R.string.DeskPortal_Errormsg_upload_attachment_size), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The guest list allows contactName and email, the signed-in list does not; both allow
     * customFields, and custom fields skip this check anyway.
     */
    private void initFields() {
        String[] unauthenticatedFieldsArray = new String[]{"subject", "departmentId", "uploads", "contactName", "phone", "email", "description", "productId", "classification", "priority", "customFields", "category", "subCategory"};
        unauthenticatedFields = new ArrayList<>(Arrays.asList(unauthenticatedFieldsArray));
        String[] authenticatedFieldsArray = new String[]{"subject", "departmentId", "uploads", "phone", "description", "productId", "classification", "priority", "customFields", "customFields", "category", "subCategory"};
        authenticatedFields = new ArrayList<>(Arrays.asList(authenticatedFieldsArray));
    }

    /**
     * View, model and selection state shared by the fetch, build and submit steps;
     * mCurrentDepartmentId is the department whose responses are accepted.
     */
    private ScrollView fieldsContainerScroll;
    private DeskNewTicketViewModel newTicketViewModel;
    private ArrayList<DeskDepartment> departmentsList = new ArrayList<>();
    private DeskLabelTextSpinner departmentsSpinner;
    private ArrayList<DeskProductResponse> productList = new ArrayList<>();
    private ArrayList<String> productNames = new ArrayList<>();
    private long mCurrentDepartmentId;
    private View progressBar;
    private View mRootView;

    /**
     * Content URI the camera writes its photo to; onActivityResult reads it.
     */
    Uri camUri;

    /**
     * Builds a pattern such as "(<|>|\"|')" from the keys in HashMap order. Order does not matter
     * because every key is one character, and none of the four is special in a regular expression,
     * so no quoting is needed. The trailing "|" is replaced by ")".
     */
    private void intHTMLParse() {
        htmlConversionKeys.put("\"", "&quot;");
        htmlConversionKeys.put("\'", "&#39;");
        htmlConversionKeys.put("<", "&lt;");
        htmlConversionKeys.put(">", "&gt;");
        StringBuffer patternBuffer = new StringBuffer();
        patternBuffer.append("(");
        Set<String> conversionKeySet = htmlConversionKeys.keySet();
        Iterator<String> conversionKeyIterator = conversionKeySet.iterator();
        while (conversionKeyIterator.hasNext()) {
            patternBuffer.append(conversionKeyIterator.next());
            patternBuffer.append("|");
        }
        patternBuffer.setCharAt(patternBuffer.length() - 1, ')');
        htmlPattern = Pattern.compile(patternBuffer.toString());
    }

    /**
     * Replaces each double quote, single quote, < and > with its HTML entity. For example, "Hi"
     * <x> becomes &quot;Hi&quot; &lt;x&gt;. Empty or null input is returned as is.
     */
    private String parseDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return description;
        }
        // Group 1 is the matched character, and its entity is the replacement. The entities
        // contain no "$" or backslash, so appendReplacement inserts them literally.
        Matcher m = htmlPattern.matcher(description);
        StringBuffer stringBuffer = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(stringBuffer, htmlConversionKeys.get(m.group(1)));
        }
        m.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    @SuppressLint("SimpleDateFormat")
    private void onAttachFrmCamera() {
        ContentValues values = new ContentValues();
        camUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, camUri);
        try {
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.DeskPortal_Errormsg_no_apps_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                if (DeskUtil.isDarkTheme(getContext())) {
                    builder = new AlertDialog.Builder(getActivity(), R.style.desk_AlertDialog_Dark);
                }
                builder.setMessage(getString(R.string.DeskPortal_Label_camera_permission_msg));
                builder.setPositiveButton(getString(R.string.DeskPortal_Options_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSIONS_CAMERA);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Hides the soft keyboard for the window holding the given view; used when a text field loses
     * focus.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Storage permission is required before the camera flow too. isCameraOption set in the dialog
     * makes a grant resume this method rather than the file chooser.
     */
    private void openCameraIntent() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (DeskUtil.isDarkTheme(getContext())) {
                builder = new AlertDialog.Builder(getActivity(), R.style.desk_AlertDialog_Dark);
            }
            builder.setMessage(getString(R.string.DeskPortal_Label_storage_permission_msg));
            builder.setPositiveButton(getString(R.string.DeskPortal_Options_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isCameraOption = true;
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_EXTERNAL);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            onAttachFrmCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but isLogsFileAttached limits the logs attachment to one per
        // fragment instance.
        checkAndAttachLogsFile();
    }

    private void checkAndAttachLogsFile() {
        // The flag is set before any check, so a missing file or a failure is not retried on later
        // resumes.
        if (!TextUtils.isEmpty(DeskUtil.getInstance(getContext()).getLogsFilepath()) && !isLogsFileAttached) {
            isLogsFileAttached = true;
            try {
                File logsFile = new File(DeskUtil.getInstance(getContext()).getLogsFilepath());
                if (!logsFile.exists()) {
                    DeskUtil.checkAndLogMessage("Specified logs file does not exist");
                    return;
                }
                DeskLocalAttachment attachment = new DeskLocalAttachment();
                attachment.setDataUri(Uri.fromFile(logsFile));
                attachment.setName(logsFile.getName());
                attachment.setSize(logsFile.length());
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(logsFile).toString());
                if (extension != null) {
                    attachment.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                }
                // The logs file goes through the same size limit and upload path as a user-picked
                // file.
                checkAndAddAttachments(attachment);
            } catch (Exception e) {
                DeskUtil.checkAndLogMessage("Exception occured while attaching the logs file");
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses one department without showing the spinner: the id becomes current before the fetch, so
     * the stale-response checks accept its responses.
     */
    private void handleSingledDept(final Long departmentId) {
        mCurrentDepartmentId = departmentId;
        fieldsContainerScroll.setVisibility(View.VISIBLE);
        fetchTicketsFields(mCurrentDepartmentId);
        departmentsSpinner.setVisibility(View.GONE);
    }

    /**
     * A field is hidden only if the SDK lists the fields to show for this department and the
     * field's API name is missing from that list. Even then a mandatory field stays visible, with
     * a log message, unless a pre-fill value exists for it. Departments without such a list hide
     * nothing.
     */
    private boolean isHiddenField(long departmentId, String apiName, boolean isMandatory, String displayLabel) {
        final HashMap<Long, List<String>> ticketFieldsListTobeShownMap = ZohoDeskPortalSDK.getInstance((Application) getContext().getApplicationContext()).getTicketFieldsListTobeShown();
        if (ticketFieldsListTobeShownMap.containsKey(departmentId) && !ticketFieldsListTobeShownMap.get(departmentId).contains(apiName)) {
            if (!isMandatory) {
                return true;
            } else if (isAvailableInPreFillTicketFields(departmentId, apiName) != -1) {
                return true;
            } else {
                DeskUtil.checkAndLogMessage("'" + displayLabel + "' Field will be shown. Because it is a mandatory field and the value is also not set.");
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first pre-fill entry for this department whose API name matches,
     * or -1 when the department has no pre-fill list or no entry matches.
     */
    private int isAvailableInPreFillTicketFields(long departmentId, String apiName) {
        int index = 0;
        final HashMap<Long, List<PreFillTicketFiled>> preFillTicketFieldsList = DeskUtil.getInstance(getContext()).getPreFillTicketFieldsList();
        if (preFillTicketFieldsList.containsKey(departmentId)) {
            List<PreFillTicketFiled> preFillTicketFileds = preFillTicketFieldsList.get(departmentId);
            for (PreFillTicketFiled preFillTicketFiled : preFillTicketFileds) {
                if (preFillTicketFiled.getFieldApiName().equals(apiName)) {
                    return index;
                }
                index++;
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Applies the configured values to the visible field views and locks non-editable ones. Text
     * inputs receive the value as text. Picklists select the matching item. Checkboxes take a
     * Boolean value. Multi-selects take a List. Non-editable date and datetime fields also disable
     * the shortcut row that follows them.
     */
    private void preFillValues(long departmentId) {
        LinearLayout ticketValuesLayout = mRootView.findViewById(R.id.deskTicketValuesLayout);
        final HashMap<Long, List<PreFillTicketFiled>> preFillTicketFieldsList = DeskUtil.getInstance(getContext()).getPreFillTicketFieldsList();
        if (!preFillTicketFieldsList.containsKey(departmentId)) {
            return;
        }
        List<PreFillTicketFiled> preFillTicketFileds = preFillTicketFieldsList.get(departmentId);
        for (int index = 0; index < ticketValuesLayout.getChildCount(); index++) {
            View view1 = ticketValuesLayout.getChildAt(index);
            // Every child, including the shortcut rows, carries a field-id tag present in
            // ticketFieldsMap.
            Long id = (Long) view1.getTag();
            Map<String, Object> map = ticketFieldsMap.get(id);
            boolean isMandatory = (boolean) map.get("isMandatory");
            boolean isReadOnly = (boolean) map.get("isReadOnly");
            int isAvailableIndex = isAvailableInPreFillTicketFields(departmentId, (String) map.get("fieldApiName"));
            if (isAvailableIndex != -1) {
                PreFillTicketFiled field = preFillTicketFileds.get(isAvailableIndex);
                Object fieldValue = field.getFieldValue();
                // TextInputLayout is checked first because it is also a LinearLayout.
                if (view1 instanceof TextInputLayout) {
                    TextInputLayout textInputLayout = (TextInputLayout) view1;
                    EditText editText = textInputLayout.getEditText();
                    if (editText != null) {
                        editText.setText(String.valueOf(fieldValue));
                    }
                    textInputLayout.setEnabled(field.isEditable());

                    if (map.get("type") instanceof String) {
                        // For a locked date field, the shortcut row at the next position is
                        // disabled button by button; any exception during this is ignored.
                        if (!field.isEditable() && (map.get("type").toString().equalsIgnoreCase("datetime") || map.get("type").toString().equalsIgnoreCase("date"))) {
                            try {
                                View nearestView = ticketValuesLayout.getChildAt(index + 1);
                                if (nearestView instanceof RelativeLayout) {
                                    for (int c = 0; c < ((RelativeLayout) nearestView).getChildCount(); c++) {
                                        if (((RelativeLayout) nearestView).getChildAt(c) instanceof RadioGroup) {
                                            final RadioGroup radioGroup = (RadioGroup) ((RelativeLayout) nearestView).getChildAt(c);
                                            disableNearestDates(radioGroup);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (view1 instanceof LinearLayout) {
                    // In a picklist or boolean row the spinner or checkbox is child 0; in a
                    // multi-select container child 0 is the title and the spinner is child 1.
                    LinearLayout linearLayout = (LinearLayout) view1;
                    View spinnerview = linearLayout.getChildAt(0);
                    View muliselectSpinnerView = linearLayout.getChildAt(1);
                    if (spinnerview instanceof DeskLabelTextSpinner) {
                        DeskLabelTextSpinner sp = (DeskLabelTextSpinner) spinnerview;
                        setSelectionToSpinner(sp, fieldValue);
                        sp.getSpinner().setEnabled(field.isEditable());
                    } else if (spinnerview instanceof AppCompatCheckBox) {
                        // A non-Boolean value leaves the checkbox as it is but still applies the
                        // editable flag.
                        if (fieldValue instanceof Boolean) {
                            ((AppCompatCheckBox) spinnerview).setChecked((Boolean) fieldValue);
                        }
                        ((AppCompatCheckBox) spinnerview).setEnabled(field.isEditable());
                    } else if (muliselectSpinnerView instanceof DeskMultiSelectSpinner) {
                        // A non-List value leaves the selection unchanged.
                        if (fieldValue instanceof List) {
                            setSelectionToMultiSelect((DeskMultiSelectSpinner) muliselectSpinnerView, (List) fieldValue);
                        }
                        ((DeskMultiSelectSpinner) muliselectSpinnerView).setEnabled(field.isEditable());
                    }
                }
            }
        }
    }

    /**
     * Selects the first adapter item equal to the value; with no match, or without a spinner or
     * adapter, the selection stays unchanged.
     */
    private void setSelectionToSpinner(DeskLabelTextSpinner spinner, Object value) {
        if (spinner == null) {
            return;
        }
        if (spinner.getSpinner() == null) {
            return;
        }
        if (spinner.getSpinner().getAdapter() == null) {
            return;
        }
        SpinnerAdapter adapter = spinner.getSpinner().getAdapter();
        int index = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            if (item.equals(value)) {
                spinner.setSelection(index);
                return;
            }
            index++;
        }
    }

    /**
     * Marks each adapter item that equals any target value. Example: items [A, B, C] with target
     * [C, A] give [true, false, true].
     */
    private void setSelectionToMultiSelect(DeskMultiSelectSpinner spinner, List<Object> targetList) {
        if (spinner == null) {
            return;
        }
        if (spinner.getAdapter() == null) {
            return;
        }
        boolean[] selectArray = new boolean[spinner.getAdapter().getCount()];
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            boolean isAvailable = false;
            for (int m = 0; m < targetList.size(); m++) {
                if (spinner.getAdapter().getItem(i).equals(targetList.get(m))) {
                    isAvailable = true;
                    break;
                }
            }
            selectArray[i] = isAvailable;
        }
        spinner.setSelected(selectArray);
    }

    /**
     * Disables every child button of the group, so no shortcut can change a locked date.
     */
    private void disableNearestDates(RadioGroup group) {
        for (int index = 0; index < group.getChildCount(); index++) {
            group.getChildAt(index).setEnabled(false);
        }
    }

    /**
     * Parses the device-format date and time (dd-MM-yyyy followed by hh:mm a, or HH:mm on 24-hour
     * devices) in the default time zone and returns it as yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in GMT.
     * Text that does not parse is returned unchanged.
     */
    private String parseDateTime(String dateTimeString) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
            if (DateFormat.is24HourFormat(getContext())) {
                dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            }
            Date date = dateFormat.parse(dateTimeString);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formattedDate = sdf.format(date);
            return formattedDate;
        } catch (ParseException pe) {
            return dateTimeString;
        }
    }

    /**
     * Turns a pre-fill value into request text. List items are joined with no separator, so ["A",
     * "B"] becomes "AB". Datetime values go through parseDateTime, and anything else uses
     * toString.
     */
    private String getValueOfTicketFieldValue(Object fieldValue, boolean isDateTimeType) {
        StringBuilder stringBuffer = new StringBuilder("");
        if (fieldValue instanceof List) {
            for (int i = 0; i < ((List<Object>) fieldValue).size(); i++) {
                stringBuffer.append(((List<Object>) fieldValue).get(i));
            }
        } else if (isDateTimeType) {
            stringBuffer.append(parseDateTime(fieldValue.toString()));
        } else {
            stringBuffer.append(fieldValue.toString());
        }
        return stringBuffer.toString();
    }
}
