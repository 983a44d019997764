package gmin.app.reservations.ts.free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.robolectric.Robolectric;

/**
 * The host's external storage documents provider for tests and runs (Robolectric has none): the folder
 * tree primary:Reservations, the one the launcher picks, kept in a local folder. Only the calls that the
 * app makes: look up a document, list the folder, create, open and delete a file in it. A plain
 * ContentProvider, as Robolectric's resolver queries in the form that DocumentsProvider refuses.
 */
public class StorageDocumentsProvider extends ContentProvider {

    /**
     * Must equal the system's external storage authority, since the app builds its document URIs
     * with it.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";
    static final String TREE = "primary:Reservations";
    private File dir;

    /** Registers the provider under AUTHORITY with its documents in dir (made when missing). */
    public static void install(File dir) {
        dir.mkdirs();
        // Robolectric's registered instance serves every later call, so dir is set on that
        // instance.
        Robolectric.setupContentProvider(StorageDocumentsProvider.class, AUTHORITY).dir = dir;
    }

    /** The URI of the file name in the folder, as the system's file picker hands it back. */
    public static Uri documentUri(String name) {
        // For example, "a.txt" gives the document id primary:Reservations/a.txt.
        return DocumentsContract.buildDocumentUri(AUTHORITY, TREE + "/" + name);
    }

    private File file(String documentId) {
        // Strips the TREE prefix, so primary:Reservations/a.txt maps to dir/a.txt and the bare
        // tree id maps to dir itself. Ids must start with TREE.
        return new File(dir, documentId.substring(TREE.length()));
    }

    private static void addRow(MatrixCursor cursor, String documentId, File f) {
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, f.getName())
                .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document's row, or with .../children the rows of the folder's files. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Falls back to the five columns addRow fills when the caller passes no projection.
        // MatrixCursor drops values for columns not in the projection.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_MIME_TYPE});
        String documentId = DocumentsContract.getDocumentId(uri);
        // A URI not ending in children asks for one document. If its file is missing, the cursor
        // is empty.
        if (!"children".equals(uri.getLastPathSegment())) {
            if (file(documentId).exists()) {
                addRow(cursor, documentId, file(documentId));
            }
            return cursor;
        }
        // listFiles gives null for a missing folder or a plain file, which yields no rows.
        File[] children = file(documentId).listFiles();
        for (File child : children == null ? new File[0] : children) {
            // Child ids are the parent id plus /name, so file() maps them back.
            addRow(cursor, documentId + "/" + child.getName(), child);
        }
        return cursor;
    }

    /** DocumentsContract.createDocument and deleteDocument. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Both methods carry the document URI in EXTRA_URI. For createDocument it is the parent
        // folder.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String documentId = DocumentsContract.getDocumentId(uri);
        Bundle out = new Bundle();
        if ("android:deleteDocument".equals(method)) {
            // The delete result is ignored. The caller gets an empty bundle either way.
            file(documentId).delete();
        } else if ("android:createDocument".equals(method)) {
            // The name is used as given. If a file of that name exists, createNewFile keeps it and
            // it is reused, not renamed.
            documentId += "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                file(documentId).createNewFile();
            } catch (IOException e) {
                // call cannot throw checked exceptions, so I/O failure surfaces unchecked.
                throw new IllegalStateException(e);
            }
            // The returned URI carries the new id in the same tree as the parent.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, documentId));
        }
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Mode strings such as "r", "w" or "rwt" are parsed by parseMode.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
