/*
 * Shows the saved media folder as a vertical list and rebuilds it each time the fragment resumes.
 * onCreateView fixes the folder and creates mediaPaths, then binds the RecyclerView. onResume
 * calls loadMedia, which packs each file's path and date into one string, parses that string back
 * into MediaItem entries, and installs a fresh adapter. A tap opens a viewer chosen by file
 * extension, and a long press asks before deleting. loadMedia depends on the folder, list and view
 * set in onCreateView, so it must not run before it.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.R;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.MediaListAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.MediaItem;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.utils.player.AudioPlayerFragment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Lists the files in CyroVo/.Media on external storage, newest first. Only .jpg, .mp3, .aac,
 * .opus and .mp4 files become list items. The list is rebuilt, and the adapter and listeners
 * re-created, on every loadMedia call.
 */
public class SavedMediaFragment extends Fragment {
    /**
     * Set in onCreateView. loadMedia dereferences it, so loadMedia must not be called before the
     * view exists.
     */
    private File mediaDir;
    /**
     * Holds one "absolutePath + T + date" string per file in the folder, of any type. It is
     * cleared at the start of every loadMedia, so nothing carries over between loads.
     */
    private ArrayList<String> mediaPaths;
    private RecyclerView recyclerView;
    MediaListAdapter adapter;

    /**
     * Filtered entries handed to the adapter. It is cleared and refilled on each load.
     */
    ArrayList<MediaItem> items=new ArrayList<>();

    /**
     * Sorts the array in place by lastModified, descending. Arrays.sort on objects is stable, so
     * files with equal times keep their listing order.
     */
    private void sortNewestFirst(File[] files) {

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
    }


    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.list);

    }

    /**
     * File.delete reports failure by returning false rather than throwing. Only thrown exceptions,
     * such as a SecurityException, reach the log.
     */
    void deleteFile(String file) {
        try {
            File fil = new File(file);
            fil.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    private void loadMedia() {
        mediaPaths.clear();
        items.clear();

        // If the folder is missing, both lists stay empty. An empty adapter is still installed
        // below.
        if (mediaDir.isDirectory()) {
            // listFiles returns null on an I/O error, which is why null is checked before sorting
            // and again before looping.
            File[] listFiles = mediaDir.listFiles();
            if (listFiles != null)
                sortNewestFirst(listFiles);
            if (listFiles != null) {

                for (File path : listFiles) {
                    String absolutePath = path.getAbsolutePath();

                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Date date = new Date(path.lastModified());
                    String dt = formatter.format(date);
                    // path and modification date are joined by "T"
                    mediaPaths.add(absolutePath + "T" + dt);
                }

            }
        }

        if (mediaPaths.size() > 0) {
            for (String p : mediaPaths) {
                Log.d("FileTeest", "setAdapter: " + p);
                String type = p.substring(p.lastIndexOf("."), p.lastIndexOf("T"));
                String path = p.substring(0, p.lastIndexOf("T"));
                String date = p.substring(p.lastIndexOf("T")).replace("T", "");
                date = date.substring(0, date.lastIndexOf(" "));

                // Matching is case-sensitive, so ".JPG" and any other extension produce no item.
                // .mp3, .aac and .opus all get the "mp3" tag.
                if (type.equals(".jpg")) {
                    items.add(new MediaItem(date,path,"jpg"));
                }
                if (type.equals(".mp3") || type.equals(".aac") || type.equals(".opus")) {
                    items.add(new MediaItem(date,path,"mp3"));
                }
                if (type.equals(".mp4")) {
                    items.add(new MediaItem(date,path,"mp4"));
                }

            }
        }

        // A new adapter and new listeners are created on every load, and each replaces the
        // previous ones.
        adapter = new MediaListAdapter(getActivity(), items);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);



        // Chooses the action from the text after the last dot of the item's path. Extensions with
        // no case do nothing, but only the four handled kinds become items.
        adapter.setItemClickListener((view, position, fileListItem) -> {
            String mediaPath = fileListItem.getPath();
            switch (mediaPath.substring(mediaPath.lastIndexOf("."))) {


                case ".jpg":
                    Intent intent = new Intent(getActivity(), SinglePhotoActivity.class);
                    intent.putExtra("StringIneed", fileListItem.getPath());
                    startActivity(intent);
                    break;


                case ".mp3":
                case ".aac":
                case ".opus":
                    try {
                        // Any exception while creating or showing the playback dialog is logged,
                        // so the tap does nothing instead of crashing.
                        AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment().newInstance(fileListItem.getPath(), fileListItem.getDate());
                        audioPlayerFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog_playback");
                    } catch (Exception e) {
                        Log.e("eCxeption", "exception", e
                        );
                    }
                    break;

                case ".mp4":
                    String videoPath = fileListItem.getPath();
                    Log.w("-------------", "Video Data on CLick to play : " + videoPath);

                    // Opens the video screen with ShowBar set to 1. As the last case, it needs no
                    // break.
                    getActivity().startActivity(new Intent(getActivity(), SingleViewVideoActivity.class).putExtra("StringIneedVideo", videoPath).putExtra("ShowBar", 1));
            }
        });

        // The switch has only a default branch, so every item gets the same delete confirmation.
        // RemoveItemListener receives the fragment, the item and its position.
        adapter.setItemLongClickListener((view, position, fileListItem) -> {
            String mediaPath = fileListItem.getPath();
            switch (mediaPath.substring(mediaPath.lastIndexOf("."))) {


                default:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are You sure you want to delete this file?");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new RemoveItemListener(this,
                    fileListItem, position));
                    builder.setNegativeButton("No", new CancelClickListener(this));

                    AlertDialog deleteAlert = builder.create();
                    deleteAlert.show();


            }
        });
    }




    /**
     * Reloading here makes files added or removed while the fragment was in the background appear
     * when it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMedia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved, container, false);
        // The media folder is resolved under the external storage root.
        String root = Environment.getExternalStorageDirectory().toString() + "/CyroVo/.Media";
        mediaDir = new File(root);
        mediaPaths = new ArrayList<>();

        bindViews(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


}
