/*
 * Keeps breakpoint state in a MemoryBreakpointStore for reads and mirrors changes into SQLite
 * through BreakpointDbHelper. The constructor loads every breakpoint, block, dirty id and response
 * filename once, so findInfo, findId, get, containsId and getResponseFilename answer only from
 * memory. Each write updates memory first and then the database; markFileDirty and clearFileDirty
 * touch the database only when memory reports a change.
 */
package download.breakpoint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.state.DownloadResult;
import tasks.DownloadTask;
import errors.StoreException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SqliteBreakpointStore implements BreakpointStore {

    /**
     * An in-memory copy built from the database; every query method answers from it.
     */
    public final MemoryBreakpointStore memory;
    public final BreakpointDbHelper database;

    public SqliteBreakpointStore(Context context) {
        // The application context keeps the helper from holding a shorter-lived context.
        final Context appContext = context.getApplicationContext();
        this.database = new BreakpointDbHelper(appContext);

        final SQLiteDatabase db = database.getWritableDatabase();

        final List<BreakpointRow> rowList = new ArrayList<>();
        final List<BlockRow> blockRowList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 读取数据库中的所有breakpoint记录
            cursor = db.rawQuery("SELECT * FROM breakpoint", null);
            while (cursor.moveToNext()) {
                rowList.add(new BreakpointRow(cursor));
            }
            cursor.close();

            // 读取数据库中的所有block记录
            cursor = db.rawQuery("SELECT * FROM block", null);
            while (cursor.moveToNext()) {
                blockRowList.add(new BlockRow(cursor));
            }
            cursor.close();

            final SparseArray<BreakpointInfo> storeList = new SparseArray<>();
            // 将breakpoint与block关联
            for (BreakpointRow breakpointRow : rowList) {
                final int id = breakpointRow.id;
                final BreakpointInfo info = new BreakpointInfo(id, breakpointRow.url,
                        new File(breakpointRow.path), breakpointRow.filename,
                        breakpointRow.taskOnly);
                info.etag = breakpointRow.etag;
                info.blockCount = breakpointRow.blockCount;

                // Matched block rows are removed, so later breakpoints scan fewer rows. Blocks are
                // added in the order the block query returned them, and block rows whose
                // breakpoint id has no breakpoint row are never attached.
                final Iterator<BlockRow> blockRowIterator = blockRowList.iterator();
                while (blockRowIterator.hasNext()) {
                    final BlockRow blockRow = blockRowIterator.next();
                    if (blockRow.breakpointId == info.id) {
                        final BlockRange blockRange = new BlockRange(
                                blockRow.startOffset, blockRow.endOffset,
                                blockRow.currentOffset);
                        info.blockRanges.add(blockRange);
                        blockRowIterator.remove();
                    }
                }

                storeList.put(info.id, info);
            }

            // 读取所有被标记为dirty的任务id
            final ArrayList<Integer> dirtyIds = new ArrayList<>();
            cursor = database.getWritableDatabase().rawQuery("SELECT * FROM taskFileDirty", null);
            while (cursor.moveToNext()) {
                dirtyIds.add(cursor.getInt(cursor.getColumnIndex("id")));
            }
            cursor.close();

            // 读取url与响应文件名的对应关系
            final HashMap<String, String> responseFilenames = new HashMap<>();
            cursor = database.getWritableDatabase().rawQuery("SELECT * FROM okdownloadResponseFilename", null);
            while (cursor.moveToNext()) {
                responseFilenames.put(cursor.getString(cursor.getColumnIndex("url")),
                        cursor.getString(cursor.getColumnIndex("filename")));
            }
            cursor.close();

            // memory is assigned only here, so if any query fails the constructor throws instead
            // of producing a store.
            this.memory = new MemoryBreakpointStore(storeList, dirtyIds, responseFilenames);
        } finally {
            // Releases whichever cursor was open when an exception interrupted the reads.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onTaskEnd(int id, @androidx.annotation.NonNull DownloadResult cause,
                          @Nullable IOException realCause) {
        // Memory is updated for every result. Results other than COMPLETED keep their database
        // rows, so the constructor reloads them on the next start.
        memory.onTaskEnd(id, cause, realCause);

        // 对于已完成的任务，不进行持久化
        if (cause == DownloadResult.COMPLETED) {
            database.removeBreakpoint(id);
        }
    }

    @Override
    public boolean markFileDirty(int id) {
        // A taskFileDirty row is inserted only when the memory store returns true, which keeps the
        // table in step with the memory state.
        if (memory.markFileDirty(id)) {
            final SQLiteDatabase db = database.getWritableDatabase();
            final ContentValues values = new ContentValues(1);
            values.put("id", id);
            db.insert("taskFileDirty", null, values);
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public BreakpointInfo findInfo(@androidx.annotation.NonNull DownloadTask task, @androidx.annotation.NonNull BreakpointInfo outputInfo) {
        return memory.findInfo(task, outputInfo);
    }

    @Override
    public int findId(@androidx.annotation.NonNull DownloadTask task) {
        return memory.findId(task);
    }

    @Override
    public boolean saveInfo(@androidx.annotation.NonNull BreakpointInfo info) throws StoreException {
        // The method returns memory's change flag, whatever happens in the database afterwards.
        final boolean isChanged = memory.saveInfo(info);
        final SQLiteDatabase writableDatabase = database.getWritableDatabase();

        // The breakpoint row is rewritten, deleted and then saved, inside one transaction only
        // when a row with this id already exists. Otherwise nothing is written to the breakpoint
        // table, and the transaction ends without being marked successful.
        writableDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            final String SELECT_ID_WITH_UNIQUE_COLUMN_SQL =
                    "SELECT id FROM breakpoint WHERE id =" + info.id + " LIMIT 1";
            cursor = database.getWritableDatabase().rawQuery(SELECT_ID_WITH_UNIQUE_COLUMN_SQL, null);
            if (cursor.moveToNext()) {
                database.removeBreakpoint(info.id);
                database.saveBreakpoint(info);
                writableDatabase.setTransactionSuccessful();
            }
        } finally {
            if (cursor != null) cursor.close();
            writableDatabase.endTransaction();
        }

        final String filename = info.filenameHolder.filename;
        info.toString();
        // Only task-only infos with a known filename record the URL-to-filename mapping that the
        // constructor reloads for getResponseFilename.
        if (info.taskOnly && filename != null) {
            final String url = info.url;
            final SQLiteDatabase database = this.database.getWritableDatabase();
            final ContentValues values = new ContentValues(2);
            values.put("url", url);
            values.put("filename", filename);
            // Locking on the interned URL stops saves of the same URL on different threads from
            // interleaving between the query and the write.
            synchronized (url.intern()) {
                Cursor cursorFilename = null;
                try {
                    cursorFilename = database.rawQuery("SELECT filename FROM okdownloadResponseFilename WHERE url = ?",
                            new String[]{url});
                    // An existing row is replaced only when its filename differs; an equal row is
                    // left untouched and a missing one is inserted.
                    if (cursorFilename.moveToFirst()) {
                        final String savedFilename = cursorFilename.getString(
                                cursorFilename.getColumnIndex("filename"));
                        if (!filename.equals(savedFilename)) {
                            database.replace("okdownloadResponseFilename", null, values);
                        }
                    } else {
                        database.insert("okdownloadResponseFilename", null, values);
                    }
                } finally {
                    if (cursorFilename != null) cursorFilename.close();
                }
            }
        }
        return isChanged;
    }

    @androidx.annotation.NonNull
    @Override
    public BreakpointInfo createInfo(@androidx.annotation.NonNull DownloadTask task) throws StoreException {
        // The id and info come from the memory store; saving the row lets the constructor reload
        // it later.
        final BreakpointInfo info = memory.createInfo(task);
        database.saveBreakpoint(info);
        return info;
    }

    @Override
    public boolean containsId(int id) {
        return memory.containsId(id);
    }

    @Nullable
    @Override
    public BreakpointInfo get(int id) {
        return memory.get(id);
    }

    @Override
    public boolean isResumable() {
        return false;
    }

    @Override
    public boolean clearFileDirty(int id) {
        // Like markFileDirty, the taskFileDirty row is deleted only when the memory store reports
        // that the id was cleared.
        if (memory.clearFileDirty(id)) {
            final SQLiteDatabase db = database.getWritableDatabase();
            db.delete("taskFileDirty",
                    "id = ?",
                    new String[]{String.valueOf(id)});
            return true;
        }

        return false;
    }

    @Override
    public void remove(int id) {
        // Removed from memory first, then from the database through the helper.
        memory.remove(id);
        database.removeBreakpoint(id);
    }
    
    @androidx.annotation.Nullable
    @Override
    public String getResponseFilename(String url) {
        return memory.getResponseFilename(url);
    }

    @androidx.annotation.Nullable
    @Override
    public void release() {
    }

    /**
     * Nothing is buffered here; each change is written to SQLite inside the method that makes it.
     */
    @Override
    public void sync() {
    }

    @Override
    public void updateBlockOffset(@androidx.annotation.NonNull BreakpointInfo info,
                                 int blockIndex,
                                 long offset) throws IOException{
        // Memory is updated first, and the value written is the block's current offset read back
        // afterwards rather than the offset argument, so the row matches whatever the memory store
        // computed.
        memory.updateBlockOffset(info, blockIndex, offset);

        long currentOffset = info.getBlock(blockIndex).getCurrentOffset();
        final ContentValues values = new ContentValues();
        values.put("current_offset", currentOffset);
        // Changes only current_offset on the row matching this breakpoint id and block index; if
        // no such row exists, the update affects nothing.
        database.getWritableDatabase().update("block", values,
                "breakpoint_id = ? AND block_index = ?",
                new String[]{Integer.toString(info.id), Integer.toString(blockIndex)});
    }
}
