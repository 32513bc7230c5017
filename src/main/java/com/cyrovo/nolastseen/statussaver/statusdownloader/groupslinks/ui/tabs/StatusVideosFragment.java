/*
 * Lists the .mp4 files of the status folder as a three-column video grid. onCreateView binds the
 * grid and an empty-state view. onViewCreated calls loadVideos, which sorts the files and builds
 * LabelHolder items in an AsyncTask's background step. The grid and adapter are then installed in
 * onPostExecute on the main thread. The empty view is shown when the folder is missing or holds no
 * .mp4 files.
 */
package com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.ui.tabs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.R;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.f.VideoGridAdapter;
import com.cyrovo.nolastseen.statussaver.statusdownloader.groupslinks.model.LabelHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class StatusVideosFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Sized to every file in the folder, videos and others alike. Only the .mp4 entries become
     * items.
     */
    private String[] paths;
	private TextView emptyView;
	/**
	 * Replaced with a new list on every loadVideos call, so repeated loads do not stack items.
	 */
	private ArrayList<LabelHolder> items;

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
		// Starts in whatever visibility the layout gives it. The code here only ever makes it
		// visible.
		emptyView = view.findViewById(R.id.emptyView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_videos, container, false);
        bindViews(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound recyclerView and emptyView, which the task's callbacks
        // use.
        loadVideos();
    }

    public void loadVideos() {
        items= new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        File mediaDir = new File(root);
        // Uses exists rather than isDirectory. If the path is a plain file, listFiles returns null
        // and the task ends with an empty grid and the empty view shown.
        if (mediaDir.exists()) {
            new AsyncTask<Void, Void, Void>() {
                // Field initializers run when the anonymous task is constructed, so the folder is
                // listed on the calling thread. Only sorting and parsing run in the background.
                File[] files = mediaDir.listFiles();


                @Override
                protected Void doInBackground(Void... voids) {
                    if (files == null) {
                        return null;
                    }
                    sortNewestFirst(files);
                    paths = new String[files.length];
                    for (int i = 0; i < files.length; i++) {
                        paths[i] = files[i].getAbsolutePath();
                        String folder, filename, ext;
                        folder = paths[i].substring(0, paths[i].lastIndexOf("/"));
                        // folder is a prefix of the path, so indexOf returns 0 and the cut starts
                        // at the last slash. For "/d/.Statuses/a.mp4", folder is "/d/.Statuses",
                        // filename is "/a.mp4" with its slash, and ext is ".mp4".
                        filename = paths[i].substring(paths[i].indexOf(folder) + paths[i].lastIndexOf("/"));
                        ext = paths[i].substring(paths[i].lastIndexOf("."));
                        Log.d("VideoTeest----", "restoreImage: " + folder + "  " + filename + "    " + ext);
                        // After trimming, only an exact lowercase ".mp4" is accepted, so ".MP4"
                        // files are left out.
                        if (ext.trim().equals(".mp4")) {
                            items.add(new LabelHolder(paths[i], filename));


                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
						super.onPostExecute(aVoid);
						// An empty result only shows the empty view. An empty adapter is still
						// attached below.
						if(items.toArray().length<=0)
							emptyView.setVisibility(View.VISIBLE);
                    GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),3);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    VideoGridAdapter adapter = new VideoGridAdapter(getActivity(), items, 2);
                    recyclerView.setAdapter(adapter);

                }

            }
				
				.execute();

        } else {
							// When the folder is missing, no adapter or layout manager is set, so
							// the grid stays blank behind the empty view.
							emptyView.setVisibility(View.VISIBLE);
				}


    }

}
