/*
 * Runs a complaint form for one game. The game name and id come from intent extras, the text
 * fields live in a data-bound ComplaintFormViewModel, and a two-column grid offers nine fixed
 * complaint types, of which one is marked as chosen. Up to five pictures are picked through
 * PictureSelector after a storage permission check. Each pick rebuilds the picture grid and
 * uploads every compressed file again through UploadRunnable and UploadCallback, which write the
 * resulting urls back into imageUrls and uploadedUrls. submit validates the form and sends it
 * through ComplaintRepository, closing the screen on code 1.
 */
package com.tellerel.core.pager.weal.community;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvonex.core.base.activity.BaseActivity;
import com.elvonex.core.beans.Code;
import com.tellerel.core.R;
import com.tellerel.core.databinding.ComplaintSuggestBinding;
import com.tellerel.core.listener.picture.PictureActionListener;
import com.tellerel.core.pager.weal.community.adapter.ComplaintPictureAdapter;
import com.tellerel.core.pager.weal.community.adapter.ComplaintTypeAdapter;
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintFormViewModel;
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintRepository;
import com.tellerel.core.pager.weal.community.viewmodel.ComplaintType;
import com.tellerel.core.utils.ClickUtils;
import com.tellerel.core.utils.DateUtils;
import com.tellerel.core.utils.ImageConfigUtils;
import com.tellerel.core.utils.PermissionUtils;
import com.tellerel.core.utils.StorageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Grid items report add and delete taps back through onPictureAction.
 */
public class ComplaintSuggestActivity extends BaseActivity implements PictureActionListener {

    /**
     * Keys of the string extras that parseIntent reads; a caller puts the game name and id under
     * them.
     */
    public static final String GAME_NAME = "gameName";
    public static final String GAME_ID = "gameId";

    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    public static final int REQUEST_PERMISSION = 163;
    private String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Holds the form values; submit reads the contact name, QQ, phone and type from it, while the
     * content text is read straight from the edit view.
     */
    private ComplaintFormViewModel viewModel;

    public ComplaintSuggestBinding binding;
    /**
     * Grid source. It holds the selected media plus one trailing entry built with setPath(null) while
     * fewer than 5 are selected. Upload progress counts size() - 1 on the basis of that extra
     * entry.
     */
    ArrayList<LocalMedia> pictures;
    /**
     * Urls are added here as uploads finish, in completion order. A new pick starts them afresh,
     * and removing a picture removes its url. Submit needs at least one.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /** The url each picture's file (its compress path) was uploaded to. */
    Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * The picker's last result. It is passed back to the picker as the preselection, and
     * removeImage deletes from it before rebuilding pictures.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    private String gameName;
    private String gameId;
    /**
     * Shared with typeAdapter through setNewInstance, so the status changes made in
     * onTypeItemClick appear after notifyDataSetChanged.
     */
    private List<ComplaintType> complaintTypes;
    private ComplaintTypeAdapter typeAdapter;
    private ComplaintPictureAdapter pictureAdapter;
    private ComplaintRepository repository;

    private int getLayoutId() {
        return R.layout.activity_complaint_suggest;
    }

    /**
     * The picker opens at once when both permissions are held; otherwise the answer arrives in
     * onRequestPermissionsResult, which opens it if granted.
     */
    private void checkPermissionAndPickImage() {
        if (!PermissionUtils.hasPermissions(this, requiredPermissions)) {
            PermissionUtils.requestPermissions(this, requiredPermissions, REQUEST_PERMISSION);
        } else {
            openImagePicker();
        }
    }

    /**
     * Rebuilds the grid from a picker result. A null or empty list leaves pictures cleared, with
     * no grid refresh and no upload. Example: picking 3 images gives 4 entries, 3 plus the add
     * entry; picking 5 gives 5, with no add entry.
     */
    private void setPictures(List<LocalMedia> beanList) {
        pictures.clear();
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                pictures.add(beanList.get(i));
            }
            if (pictures.size() < 5) {
                LocalMedia bean = new LocalMedia();
                bean.setPath(null);
                pictures.add(bean);
            }
            // pictureAdapter is created in initPictureList during onCreate; if it were missing,
            // nothing would be shown or uploaded.
            if (pictureAdapter == null) {
                return;
            }
            pictureAdapter.setList(pictures);
            // Every pick uploads all selected pictures again, so the urls of earlier uploads go.
            imageUrls.clear();
            uploadPictures();
        }
    }

    /**
     * Both listeners need typeAdapter and binding, so this runs after initData.
     */
    private void initListeners() {
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTypeItemClick(adapter, view, position);
        });

        binding.submitButton.setOnClickListener(view -> {
            onSubmitClick(view);
        });
    }

    /**
     * The order matters: parseIntent fills gameName before the view model receives it, and
     * complaintTypes and pictures must exist before initTypeList and initPictureList hand them to
     * the adapters.
     */
    private void initData() {
        parseIntent();
        pictures = new ArrayList<>();
        repository = new ComplaintRepository();
        viewModel = new ComplaintFormViewModel();
        // The displayed time is fixed when the screen is created.
        viewModel.setTime(DateUtils.getDate() + "-" + DateUtils.getTime());
        viewModel.setGameName(gameName);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        initComplaintTypes();
        initPictureList();
        initTypeList();
    }

    /**
     * Gives only the tapped position status 1 and every other type status 0, and stores that
     * type's name in the view model. As a result at most one type is chosen at a time. The work is
     * posted to this thread's looper, so it runs after the current click handling.
     */
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (complaintTypes != null && complaintTypes.size() > 0) {
                    for (int i = 0; i < complaintTypes.size(); i++) {
                        if (position == i) {
                            complaintTypes.get(i).setStatus(1);
                            viewModel.setComplaintType(complaintTypes.get(i).getName());
                        } else {
                            complaintTypes.get(i).setStatus(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onSubmitClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        submit();
    }

    /**
     * gameName and gameId stay null when there is no intent or it has no extras.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        Bundle intentBundle = null;
        if (intent != null) {
            intentBundle = intent.getExtras();
        }
        if (intentBundle != null) {
            gameName = intentBundle.getString(GAME_NAME);
            gameId = intentBundle.getString(GAME_ID);
        }
    }

    private void initPictureList() {
        // An empty grid starts with the single setPath(null) entry.
        if (pictures.size() <= 0) {
            LocalMedia bean = new LocalMedia();
            bean.setPath(null);
            pictures.add(bean);
        }
        // Three columns, laid out vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.pictureRecycler.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) binding.pictureRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        pictureAdapter = new ComplaintPictureAdapter(this);
        pictureAdapter.addData(pictures);
        binding.pictureRecycler.setAdapter(pictureAdapter);
    }

    /**
     * All nine types start with status 0, meaning not chosen. submit compares against the name of
     * the last one, 其它, to require content text.
     */
    private void initComplaintTypes() {
        complaintTypes = new ArrayList<>();
        complaintTypes.add(new ComplaintType(0, "色情内容"));
        complaintTypes.add(new ComplaintType(0, "暴力内容"));
        complaintTypes.add(new ComplaintType(0, "反动内容"));
        complaintTypes.add(new ComplaintType(0, "侵犯版权"));
        complaintTypes.add(new ComplaintType(0, "携带病毒"));
        complaintTypes.add(new ComplaintType(0, "恶意扣费"));
        complaintTypes.add(new ComplaintType(0, "含有不良插件"));
        complaintTypes.add(new ComplaintType(0, "无法安装或重启"));
        complaintTypes.add(new ComplaintType(0, "其它"));

    }

    /**
     * Checks run in order and stop at the first failure with a long toast: empty QQ, no type
     * chosen, type 其它 with empty content, then no uploaded url. The contact name and phone may be
     * empty.
     */
    private void submit() {
        String content = binding.contentEdit.getText().toString().trim();
        String contactName = viewModel.getContactName();
        String contactQQ = viewModel.getContactQQ();
        String complaintType = viewModel.getComplaintType();
        String contactTel = viewModel.getContactTel();
        if (TextUtils.isEmpty(contactQQ)) {
            Toast.makeText(this, "请输入联系QQ", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(complaintType)) {
            Toast.makeText(this, "请选择反馈内容", Toast.LENGTH_LONG).show();
            return;
        }
        if (viewModel != null && !TextUtils.isEmpty(viewModel.getComplaintType()) && TextUtils.equals(viewModel.getComplaintType(), "其它")) {
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入其它反馈内容", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Each url is followed by a comma; for example, urls a and b give "a,b," with the trailing
        // comma kept.
        String images = "";
        if (imageUrls != null && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                images += imageUrls.get(i) + ",";
            }
        }
        if (TextUtils.isEmpty(images)) {
            Toast.makeText(this, "请先上传图片", Toast.LENGTH_LONG).show();
            return;
        }
        // Every reply shows a toast, whatever its code.
        repository.submitComplaint(gameId, contactName, contactQQ, complaintType, contactTel, content, images, new Function1<Code<String>, Unit>() {
            @Override
            public Unit invoke(Code<String> stringCode) {
                // When the server message is empty, the fallback follows the code. Only code 1 closes
                // the screen.
                String msg = !TextUtils.isEmpty(stringCode.getMessage()) ? stringCode.getMessage() : stringCode.getCode() == 1 ? "提交成功" : "提交失败";
                Toast.makeText(ComplaintSuggestActivity.this, msg, Toast.LENGTH_LONG).show();
                if (stringCode.getCode() == 1) {
                    ComplaintSuggestActivity.this.finish();
                }
                return null;
            }
        });
    }

    /**
     * One non-cancelable dialog is shared by every upload started in this call; UploadCallback
     * updates its text and dismisses it. Each file is posted as its own UploadRunnable to this
     * thread's looper.
     */
    private void uploadPictures() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("上传中，请稍后..");
        if (pictures != null && pictures.size() > 0) {
            progressDialog.show();
            for (int i = 0; i < pictures.size(); i++) {
                String compressPath = pictures.get(i).getCompressPath();
                // Entries whose getCompressPath() is null are skipped. Index i is the grid position and drives
                // the progress text.
                if (compressPath != null) {
                    File file = new File(compressPath);
                    new Handler().post(new UploadRunnable(this, file, progressDialog, i));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled pick keeps the current pictures and urls.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Must match the request code passed to forResult in openImagePicker.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    setPictures(selectedMedia);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initData, which stores the view model in it and uses its
        // recyclers.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initData();
        initListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // The decision rests on a fresh permission check rather than on grantResults.
                if (PermissionUtils.hasPermissions(this, requiredPermissions)) {
                    openImagePicker();
                } else {
                    PermissionUtils.showPermissionDenied(this);
                }
        }
    }


    /**
     * Creates the adapter only once, then hands it the shared complaintTypes list, shown in two
     * columns with the item_complaint_suggest layout.
     */
    public void initTypeList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.typeRecycler.setLayoutManager(layoutManager);
        binding.typeRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (typeAdapter == null) {
            typeAdapter = new ComplaintTypeAdapter(R.layout.item_complaint_suggest);
            binding.typeRecycler.setAdapter(typeAdapter);
        }
        typeAdapter.setNewInstance(complaintTypes);
    }

    /**
     * Multi-select of up to 5 items with compression on. Compression matters because
     * uploadPictures and removeImage work only with getCompressPath.
     */
    private void openImagePicker() {
        try {
            // The current selectedMedia is passed in, and the result at CHOOSE_REQUEST replaces it. Any
            // exception is only printed, and the picker does not open.
            PictureSelector.create(this)
                    .openGallery(StorageUtils.getChooseMode())
                    .isUseCustomCamera(false)
                    .selectionData(selectedMedia)
                    .maxSelectNum(5)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isCompress(true)
                    .isPreviewImage(true)
                    .minimumCompressSize(300)
                    .synOrAsy(true)
                    .imageEngine(ImageConfigUtils.getImageEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPictureAction(View view, String path) {
        // The add view goes through the permission check to the picker, and the delete view
        // removes the picture whose compressed path is given; taps on other views are ignored.
        int viewId = view.getId();
        if (viewId == R.id.mine_family_rocord_default_add_tv) {
            checkPermissionAndPickImage();
        } else if (viewId == R.id.mine_family_rocord_delete_iv) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            removeImage(path);
        }
    }

    /**
     * The first selectedMedia entry whose getCompressPath() equals path is removed, and so is its
     * uploaded url. If selectedMedia is already empty, pictures stays cleared and the grid is not
     * refreshed.
     */
    private void removeImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // pictures is rebuilt from selectedMedia, so the old add entry is dropped here and added
        // again below when needed.
        pictures.clear();
        //删除 selectedMedia
        if (selectedMedia != null && selectedMedia.size() > 0) {
            for (int j = 0; j < selectedMedia.size(); j++) {
                if (selectedMedia.get(j).getCompressPath().equals(path)) {
                    selectedMedia.remove(j);
                    // The url is looked up by the same compress path, and only the first equal
                    // entry in imageUrls is removed, so submit no longer sends it.
                    imageUrls.remove(uploadedUrls.get(path));
                    break;
                }
            }
            pictures.addAll(selectedMedia);
            // An add entry is appended when fewer than 5 remain and the list is empty or ends in a
            // real picture. Example: deleting one of 5 leaves 4, so the add entry returns.
            if (pictures.size() < 5 && (pictures.size() == 0 || !TextUtils.isEmpty(pictures.get(pictures.size() - 1).getCompressPath()))) {
                LocalMedia bean = new LocalMedia();
                bean.setPath(null);
                pictures.add(bean);
            }
            if (pictureAdapter == null) {
                return;
            }
            pictureAdapter.setList(pictures);
        }
    }
}
