/*
 * Process-wide cache of the colour libraries read as JSON from the "colourLibrary" asset. The
 * first call to getLibraries parses the asset and also builds trimmedLibraries, a copy of each
 * library without its first three colours. Later calls return the stored lists. The single
 * instance is created when getInstance first references Holder.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlalia.code.app.AppData;
import com.evlalia.learn.model.game.color.po.ColourLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载颜色库数据
 * 首次读取之后，数据缓存在内存中
 */
public class ColourLibraryCache {
    private List<ColourLibrary> libraries;
    private List<ColourLibrary> trimmedLibraries;

    private ColourLibraryCache() {
    }

    public static ColourLibraryCache getInstance() {
        return Holder.INSTANCE;
    }

    public List<ColourLibrary> getLibraries() {
        if (libraries == null) {
            try {
                InputStream inputStream = AppData.getApplicationContext().getAssets().open("colourLibrary");
                // The whole asset is read with one available() call and one read call, which
                // relies on both covering the full file.
                int size = inputStream.available();
                // 读取数据
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                // 转换成json数据处理
                String json = new String(buffer, "utf-8");
                libraries = new Gson().fromJson(json,
                        new TypeToken<List<ColourLibrary>>() {
                        }.getType());

                // 去掉每个颜色库的前3个颜色
                trimmedLibraries = new ArrayList<>();
                for (ColourLibrary colourLibrary : libraries) {
                    ColourLibrary library = new ColourLibrary();
                    library.setName(colourLibrary.getName());
                    List<String> keptNodes = new ArrayList<>();
                    List<String> allNodes = colourLibrary.getNode();
                    // Starting at index 3 drops the first three colours; a library with three or
                    // fewer colours ends up with an empty node list.
                    for (int i = 3; i < allNodes.size(); i++) {
                        keptNodes.add(allNodes.get(i));
                    }
                    library.setNode(keptNodes);
                    trimmedLibraries.add(library);
                }
            } catch (IOException e) {
                // On failure, libraries stays null, so the next call tries the asset again, and
                // getTrimmedLibraries can return null.
                e.printStackTrace();
            }
        }

        return libraries;
    }

    public List<ColourLibrary> getTrimmedLibraries() {
        // Checks libraries rather than trimmedLibraries because getLibraries sets both in the same
        // pass.
        if (libraries == null) {
            getLibraries();
        }
        return trimmedLibraries;
    }

    static class Holder {
        private static final ColourLibraryCache INSTANCE = new ColourLibraryCache();
    }
}
