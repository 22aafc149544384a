/*
 * Builds a ViewPager over the attachment list from the intent, with one AttachmentPageFragment per
 * entry, and keeps the toolbar title set to the name of the page in view. Each fragment gets the
 * type, both ids and its attachment in its arguments. It downloads the file through its own
 * DeskAttachmentsViewModel, then either previews it as an image or keeps the type icon. Tapping a
 * page hands the downloaded file to another app through the SDK's FileProvider; before the
 * download ends a tap does nothing.
 */
package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.viewmodel.DeskAttachmentsViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages through the attachments of an article, topic, comment or ticket thread, starting at the
 * one tapped. Each page downloads its file: images are shown, other files open in an app that can
 * view them. Extras: attachmentType (1 article, 2 topic, 3 topic comment, 4 ticket thread, 5
 * ticket comment), attachmentId1 (the owner's id), attachmentId2 (the thread or comment id), the
 * attachment list and the selected position under the desk_library_community_topic_attachment_*
 * keys.
 */
public class DeskAttchmentsPagerActivity extends DeskBaseActivity {

    private ArrayList<DeskAttachmentResponse> attachments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desk_activity_attachments);

        // With no extras the type defaults to 1, an article, and both ids default to 0.
        final int type = getIntent().getIntExtra("attachmentType", 1);
        final long id = getIntent().getLongExtra("attachmentId1", 0);
        final long subId = getIntent().getLongExtra("attachmentId2", 0);
        attachments = getIntent().getParcelableArrayListExtra(getString(R.string.desk_library_community_topic_attachment_data));
        // A missing list becomes empty, so the pager has no pages and showTitle sets nothing.
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(getString(R.string.desk_library_community_topic_attachment_selected_pos), 0);

        // No title is passed here; showTitle fills desk_title from the selected attachment
        // instead.
        setUpToolbar(null, true);
        ViewPager pager = findViewById(R.id.desk_attachments_pager);
        // This state adapter may destroy off-screen fragments and recreate them later, which is
        // why each fragment takes everything it needs from its arguments.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return AttachmentPageFragment.newInstance(type, id, subId, attachments.get(i));
            }

            @Override
            public int getCount() {
                return attachments.size();
            }
        });
        // Keeps the title in step with the page as the user swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showTitle(i);
            }
        });
        // Moving to page 0, where the pager already is, reports no page change, so the title is
        // also set directly on the next line.
        pager.setCurrentItem(position);
        showTitle(position);
    }

    /**
     * Guards the list access: an out-of-range position, e.g. 5 in a list of three, leaves the
     * title unchanged.
     */
    private void showTitle(int position) {
        if (position >= 0 && position < attachments.size()) {
            ((TextView) findViewById(R.id.desk_title)).setText(attachments.get(position).getName());
        }
    }

    /**
     * One attachment. Its own view model holds its download, so each page fetches its file once.
     */
    public static class AttachmentPageFragment extends Fragment {

        private View rootView;
        /**
         * file and mimeType stay null until the download arrives; openFile checks file for that.
         */
        private File file;
        private String mimeType;

        /**
         * Arguments survive the fragment being recreated by the pager, unlike constructor
         * parameters.
         */
        public static AttachmentPageFragment newInstance(int type, long id, long subId, DeskAttachmentResponse attachment) {
            AttachmentPageFragment fragment = new AttachmentPageFragment();
            Bundle args = new Bundle();
            args.putInt("attachmentType", type);
            args.putLong("attachmentId1", id);
            args.putLong("attachmentId2", subId);
            args.putParcelable("attachment", attachment);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the view itself.
            rootView = inflater.inflate(R.layout.desk_fragment_attachment, container, false);
            DeskAttachmentResponse attachment = getArguments().getParcelable("attachment");
            ((ImageView) rootView.findViewById(R.id.attachment_image_type)).setImageResource(DeskUtil.getAttachmentResource(attachment.getName()));
            ((TextView) rootView.findViewById(R.id.tvAttachmentName)).setText(attachment.getName());
            ((TextView) rootView.findViewById(R.id.tvAttachmentSize)).setText(DeskUtil.readableFileSize(attachment.getSize()));
            // The whole page is the tap target.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile();
                }
            });
            return rootView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Fetching here, after onCreateView, ensures rootView exists when the observer writes
            // into it.
            fetchAttachment();
        }

        private void fetchAttachment() {
            Bundle args = getArguments();
            // The view model is scoped to this fragment, so every page gets its own.
            DeskAttachmentsViewModel viewModel = ViewModelProviders.of(this).get(DeskAttachmentsViewModel.class);
            // The type tells the view model which kind of owner the two ids belong to.
            viewModel.init(args.getInt("attachmentType"), DeskBaseRepository.getInstance(getContext().getApplicationContext()));
            DeskAttachmentResponse attachment = args.getParcelable("attachment");
            viewModel.getAttachment(args.getLong("attachmentId1"), args.getLong("attachmentId2"), attachment)
                    .observe(this, new Observer<DeskModelWrapper<HashMap>>() {
                        @Override
                        public void onChanged(@Nullable DeskModelWrapper<HashMap> result) {
                            // The spinner goes away on any answer, including null, which then
                            // leaves the page showing only the name, size and icon.
                            rootView.findViewById(R.id.attachmentProgressBar).setVisibility(View.GONE);
                            if (result == null) {
                                return;
                            }
                            if (result.getErrorModel() != null) {
                                // hasContent is false, so the error goes on the page's error
                                // layout. With no empty message given, a 204 answer shows the
                                // fetch-failed text without a retry button, and a network failure
                                // shows the no-network text.
                                showError(getContext(), rootView.findViewById(R.id.desk_error_layout), result.getErrorModel(), false,
                                        R.string.DeskPortal_Errormsg_attachment_fetch_failed, 0, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry puts the page back into its loading state
                                                // and fetches again.
                                                rootView.findViewById(R.id.desk_error_layout).setVisibility(View.GONE);
                                                rootView.findViewById(R.id.attachmentProgressBar).setVisibility(View.VISIBLE);
                                                fetchAttachment();
                                            }
                                        });
                            } else if (result.getData() != null && result.getData().get(DeskBaseRepository.ATTACHMENT_PATH) != null) {
                                showFile(new File(String.valueOf(result.getData().get(DeskBaseRepository.ATTACHMENT_PATH))),
                                        (String) result.getData().get(DeskBaseRepository.MIME_TYPE));
                            }
                        }
                    });
        }

        private void showFile(File downloaded, String type) {
            file = downloaded;
            // The server's type, or the one the file name suggests.
            mimeType = type != null ? type
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
            // decodeFile gives null for anything that is not an image, e.g. a PDF, so such files
            // keep their type icon.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                ImageView preview = rootView.findViewById(R.id.desk_attachment_preview);
                preview.setImageBitmap(bitmap);
                preview.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.attachment_image_type).setVisibility(View.GONE);
            }
        }

        /**
         * Hands the downloaded file to an app that can show it.
         */
        private void openFile() {
            if (file == null) {
                return;
            }
            // The authority is the package name plus this suffix; it must match a provider
            // declared in the manifest, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".deskportalsdk.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With no known type, any viewer app may offer to open the file.
            intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
            // Lets the receiving app read the content URI without a storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the file or its type.
                Toast.makeText(getContext(), R.string.DeskPortal_Errormsg_no_apps_found, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
