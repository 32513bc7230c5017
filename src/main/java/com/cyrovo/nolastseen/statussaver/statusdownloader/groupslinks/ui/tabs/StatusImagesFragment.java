/*
 * Shows the non-video files of the status folder as a three-column image grid. onCreateView reads
 * and sorts the folder once, newest first, and keeps every path whose extension is not ".mp4".
 * onViewCreated then wraps each path in a TextHolder and installs a MediaAdapter. Tapping a cell
 * opens SinglePhotoActivity with that path. The folder is not read again while the fragment
 * instance lives.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.R;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.MediaAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.TextHolder;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.SinglePhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class StatusImagesFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Stays null when the folder is missing or cannot be listed. setupGrid treats null like an
     * empty list.
     */
    private ArrayList<String> paths;
    /**
     * Created once per fragment instance, and setupGrid only appends to it.
     */
    private ArrayList<TextHolder> items= new ArrayList<>();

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

    private void setupGrid() {
        // The grid has 3 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        // With no paths, the adapter gets an empty list and the grid shows nothing.
        if (paths != null && paths.size() > 0) {
            for (String p : paths) {
                items.add(new TextHolder(p));
            }
        }
        MediaAdapter adapter= new MediaAdapter(getActivity(), items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickListener(new MediaAdapter.ImageClickListener() {
            @Override
            public void onImageClick(View view, int position, TextHolder item) {
                Intent intent=new Intent(getActivity(), SinglePhotoActivity.class);
                // Uses the same extra key as the saved-media list, so both open the photo screen
                // the same way.
                intent.putExtra("StringIneed",item.getText());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_images, container, false);

        String root = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        File mediaDir = new File(root);
        if (mediaDir.isDirectory()) {
            File[] listFiles = mediaDir.listFiles();
            if (listFiles != null) {
                sortNewestFirst(listFiles);
                paths = new ArrayList<>();
                for (File path : listFiles) {
                    {

                        String absolutePath = path.getAbsolutePath();
                        // everything except videos
                        if (!absolutePath.substring(absolutePath.lastIndexOf(".")).equals(".mp4")) {
                            paths.add(absolutePath);
                        }
                    }

                }
            }
        }
        // Views are bound after the scan. The RecyclerView is first used in onViewCreated, which
        // runs after this method returns.
        bindViews(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on recyclerView and paths, which onCreateView sets first.
        setupGrid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

}
