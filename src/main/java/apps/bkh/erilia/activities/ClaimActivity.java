/*
 * Shows one claim that arrives in the launching Intent with its contract: status, motif, date,
 * contract reference, an optional comment, the follow-up messages and any JPEG attachments held on
 * the server. Each JPEG is fetched by file name through the API service, comes back as Base64
 * inside a JSON wrapper, and is decoded into a bitmap that is added to llClaimAttachments; tapping
 * it opens FullScreenImageActivity. A typed follow-up is posted to the server and then echoed into
 * the list adapter. Files picked on the device are kept in `attachments`, drawn by initAttachments
 * and removed by name when an AttachmentItemView reports a removal. Every @BindView field is null
 * until ButterKnife.bind runs in onCreate, so all other methods depend on onCreate having run
 * first.
 */
package apps.bkh.erilia.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.bkh.erilia.R;
import apps.bkh.erilia.models.AttachmentObject;
import apps.bkh.erilia.models.ClaimFollowObject;
import apps.bkh.erilia.models.ClaimObject;
import apps.bkh.erilia.models.ClaimObjectAttachment;
import apps.bkh.erilia.models.ContractAppObject;
import apps.bkh.erilia.utils.DateUtil;
import apps.bkh.erilia.views.AttachmentItemView;
import apps.bkh.erilia.views.ClaimStatusView;
import apps.bkh.erilia.views.adapter.ClaimFollowAdapter;
import apps.bkh.erilia.views.listener.OnAttachmentRemove;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnAttachmentRemove so that each AttachmentItemView created in initAttachments can
 * call back into onAttachmentRemove.
 */
public class ClaimActivity extends BaseActivity implements OnAttachmentRemove {

    public static String TAG = "ClaimActivity";

    /**
     * Built once in onCreate from the claim's follow list; onAddFollow adds new items to it.
     */
    private ClaimFollowAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.toolbarClaim) Toolbar toolbarClaim;
    @BindView(R.id.cvClaimStatus) ClaimStatusView cvClaimStatus;
    @BindView(R.id.tvClaimName) TextView tvClaimName;
    @BindView(R.id.tvClaimComment) TextView tvClaimComment;
    @BindView(R.id.tvClaimRent) TextView tvClaimRent;
    @BindView(R.id.tvClaimDate) TextView tvClaimDate;
    @BindView(R.id.rvClaimFollow) RecyclerView rvClaimFollow;
    @BindView(R.id.etFollowText) EditText etFollowText;
    @BindView(R.id.llAttachmentsImages) LinearLayout llAttachmentsImages;
    @BindView(R.id.llClaimAttachments) LinearLayout llClaimAttachments;
    @BindView(R.id.llChatInput) LinearLayout llChatInput;


    /**
     * Read from the "CURRENT_CLAIM" and "CURRENT_CONTRACT" extras in onCreate;
     * ClaimsActivity.onClaimClick puts them under these keys.
     */
    private ClaimObject currentClaim;
    private ContractAppObject currentContract;
    /**
     * Local attachments waiting to be sent. onAttachmentRemove replaces this list with a new one,
     * so no other code should keep a reference to an old list.
     */
    private ArrayList<AttachmentObject> attachments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim);
        // Binding must come before setToolBar, which needs toolbarClaim to be non-null.
        ButterKnife.bind(this);
        setToolBar();

        currentClaim = (ClaimObject) getIntent().getSerializableExtra("CURRENT_CLAIM");
        currentContract = (ContractAppObject) getIntent().getSerializableExtra("CURRENT_CONTRACT");

        rvClaimFollow.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        rvClaimFollow.setLayoutManager(mLayoutManager);
        // The adapter is given the claim's own follow list, so mAdapter.addItem in onAddFollow is
        // the only path that changes what the list shows.
        mAdapter = new ClaimFollowAdapter(currentClaim.getClaimFollowObjects(), this);
        rvClaimFollow.setAdapter(mAdapter);

        if (currentClaim != null) {

            cvClaimStatus.setStatus(currentClaim.getHttpClaimObject().getStatus());
            tvClaimName.setText(currentClaim.getHttpClaimObject().getMotif());
            tvClaimDate.setText(DateUtil.claimDateToString(currentClaim.getHttpClaimObject().getDate()));
            tvClaimRent.setText(currentContract.getContractObject().getReferenceFormatted());

            // The comment view is shown only when a comment exists; otherwise it keeps the
            // visibility set in the layout.
            if (currentClaim.getHttpClaimObject().getComment() != null) {
                tvClaimComment.setVisibility(View.VISIBLE);
                tvClaimComment.setText(currentClaim.getHttpClaimObject().getComment());
            }
            // A claim whose id is 0 cannot receive follow-ups, because addFollow sends that id.
            // INVISIBLE hides the input row but keeps its space in the layout.
            if (currentClaim.getHttpClaimObject().getIdClaim() == 0) {
                llChatInput.setVisibility(View.INVISIBLE);
            }

            showAttachments();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The rule is applied again every time the activity becomes visible, so the input row
        // always matches the claim id after the user returns from another screen.
        if (currentClaim != null) {
            if (currentClaim.getHttpClaimObject().getIdClaim() == 0) {
                llChatInput.setVisibility(View.INVISIBLE);
            } else {
                llChatInput.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the image container and starts one download for each JPEG attachment. Images are
     * added as their responses arrive, so their order can differ from the list order.
     */
    private void showAttachments () {
        llClaimAttachments.removeAllViews();
        if (currentClaim.getAttachments().size()>0) {
            for (ClaimObjectAttachment claimObjectAttachment : currentClaim.getAttachments()) {
                // The type must equal "image/jpeg" exactly; attachments of any other type are
                // skipped.
                if (claimObjectAttachment.getType().equals("image/jpeg")) {
                    Log.d(TAG, "Showing claim " + claimObjectAttachment.toString());
                    downloadImage(claimObjectAttachment.getName());
                }
            }
        }
    }

    /**
     * Sends the tenant id, token, token id and file name, and uses the server chosen by the
     * pre-prod flag. The body must have the form getFileData → data (a string). A missing body, a
     * missing key or a null data value shows nothing and gives no message.
     */
    private void downloadImage(String filename) {
        network.getApiService(eriliaManager.getIsPreProd())
                .getFile(eriliaManager.getUserObject().getIdTenant(), eriliaManager.getUserObject().getToken(),
                        eriliaManager.getUserObject().getTokenID(), filename)
                .enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, final Response<JsonElement> response) {
                // Retrofit on Android runs this callback on the main thread, which is why
                // downloadFile can create and add views directly.
                if (response.body() != null) {
                    JsonObject object = response.body().getAsJsonObject();
                    if (object.has("getFileData")) {
                        object = object.getAsJsonObject("getFileData");
                        if (object.has("data") && !object.get("data").isJsonNull()) {
                            try {
                                Log.d(TAG, "New bitmap downloaded " + object.get("data").getAsString());
                                downloadFile(object.get("data").getAsString());
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A decoding failure is shown to the user as a toast containing
                                // the exception message.
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Network failures are shown only as a short toast; the image is not requested
                // again.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Decodes the Base64 text with the DEFAULT flags. BitmapFactory returns null when the bytes
     * are not an image it can read; the ImageView is still added and stays empty.
     */
    private void downloadFile(String data) throws IOException {
        byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        Log.d(TAG, "New bitmap downloaded");
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bitmap);
        // LayoutParams values are in pixels, so every thumbnail is 180 by 300 pixels on every
        // screen density.
        iv.setLayoutParams(new LinearLayout.LayoutParams(180, 300));
        llClaimAttachments.addView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawable is passed through a static field rather than an Intent extra, so
                // FullScreenImageActivity shows the image that was tapped last.
                FullScreenImageActivity.imgDrawable = ((ImageView) v).getDrawable();
                Intent i = new Intent(ClaimActivity.this, FullScreenImageActivity.class);
                startActivity(i);
            }
        });
    }



    private void setToolBar () {
        // The title is set to empty so that the toolbar shows no text and only the up arrow.
        setTitle("");
        setSupportActionBar(toolbarClaim);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.ivAddPicture)
    public void onAddPicture() {
        // Asks for one image, with a camera option. Request code 4444 must match the check in
        // onActivityResult.
        ImagePicker.create(this)
                .single()
                .showCamera(true)
                .start(4444);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker's result, and only when the user confirmed and data was
        // returned.
        if (requestCode == 4444
                && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
            for (int c = 0; c < images.size(); c++) {
                File imgFile = new  File(images.get(c).getPath());
                System.out.println("LOLOTOTO");
                System.out.println(images.get(c).getPath());
                System.out.println(imgFile.exists());
                System.out.println(imgFile.isFile());
                // Each picked file becomes an AttachmentObject built from its path and its file
                // name; the name is later the key used for removal.
                AttachmentObject attachmentObject = new AttachmentObject(imgFile.getPath(), imgFile.getName());
                attachments.add(attachmentObject);
            }
            initAttachments();
        }
    }

    /**
     * Set name and Uri of checked attachments to insert in UI
     */
    public void setCurrentNameUri(ArrayList<AttachmentObject> list) {
        // Adds the new items to any already held rather than replacing them, then rebuilds the
        // views.
        attachments.addAll(list);
        initAttachments();
    }

    /**
     * Rebuilds the container from scratch on each call, so repeated calls never produce duplicate
     * views. An empty list leaves the container empty and only writes a log line.
     */
    private void initAttachments() {
        llAttachmentsImages.removeAllViews();
        if (attachments.size() == 0)
            Log.d("selected", "attachments :" + 0);
        else {
            for (AttachmentObject image : attachments) {
                Log.d("selected", "attachments :" + image.toString());
                // The second `this` is the OnAttachmentRemove listener, which routes removal back
                // to onAttachmentRemove.
                final AttachmentItemView view = new AttachmentItemView(this, this);
                view.setAttachName(image, true);
                llAttachmentsImages.addView(view);
            }
        }
    }

    @OnClick(R.id.ivFollowAdd)
    public void onAddFollow() {
        // The status is parsed as an integer; a value that is not numeric throws
        // NumberFormatException here. Status 3 blocks sending and shows a "request closed" toast.
        if (Integer.parseInt(currentClaim.getHttpClaimObject().getStatus()) == 3) {
            Toast.makeText(this,"Cette demande est clôturée.", Toast.LENGTH_LONG).show();
        } else {
            // Empty text sends nothing and gives no feedback.
            if (etFollowText.getText().length() > 0) {
                Log.d(TAG, "Sending new follow " + etFollowText.getText().toString());
                network.getApiService(eriliaManager.getIsPreProd())
                        .addFollow(eriliaManager.getUserObject().getIdTenant(),
                                eriliaManager.getUserObject().getToken(), eriliaManager.getUserObject().getTokenID(),
                                currentClaim.getHttpClaimObject().getIdClaim(), etFollowText.getText().toString())
                        .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        Log.d(TAG, "yeees " + response.toString());
                        // An HTTP error adds nothing and keeps the text, as a failure does.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                        String formattedDate = simpleDateFormat.format(new Date());
                        // The message is read from the input field again when the response
                        // arrives, not when it was sent, and is stored with the current local time
                        // formatted as yyyy-MM-dd HH:mm:ss.
                        ClaimFollowObject claimFollowObject = new ClaimFollowObject("[LOC]" + etFollowText.getText().toString(), formattedDate);
                        mAdapter.addItem(claimFollowObject);
                        mAdapter.notifyDataSetChanged();
                        // The input is cleared only after a response, so a failed send keeps the
                        // text for another attempt.
                        etFollowText.setText("");
                        closeFocus();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed request is only logged; the user sees no message.
                        Log.d(TAG, "payRentCall KO " + t.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onAttachmentRemove(AttachmentObject image) {
        ArrayList<AttachmentObject> remaining = new ArrayList<>();
        for (AttachmentObject attachmentObject : attachments) {
            if (!attachmentObject.getAttachmentName().equals(image.getAttachmentName()))
                remaining.add(attachmentObject);
        }
        attachments = remaining;
        initAttachments();
    }
}
