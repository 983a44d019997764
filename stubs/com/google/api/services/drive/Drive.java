// Stand-in for com.google.api.services.drive.Drive (Google Drive API v3 client; not served).
// A small working replacement that keeps "Drive" in a local folder instead of the network:
// the folder named by the system property stubs.drive.dir, else <app files dir>/../stub-drive/
// <account name>. Metadata lives in index.json, each file's bytes in content/<id>.
// files().list() understands the query clauses the app uses: mimeType = / != 'x', name = 'x',
// name contains 'x', 'id' in parents, trashed = true|false, joined by "and"; "root" is the top folder.
package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Drive {
    public static final String PROPERTY_DIR = "stubs.drive.dir";

    private final java.io.File folder;
    private final String applicationName;

    Drive(java.io.File folder, String applicationName) {
        this.folder = folder;
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /** The local folder that stands in for the account's Drive. */
    public java.io.File getFolder() {
        return folder;
    }

    public Files files() {
        return new Files();
    }

    public static class Builder {
        private final Object credential;
        private String applicationName;

        public Builder(HttpTransport transport, JsonFactory jsonFactory, Object credential) {
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Drive build() {
            String dir = System.getProperty(PROPERTY_DIR);
            java.io.File folder;
            if (dir != null && !dir.isEmpty()) {
                folder = new java.io.File(dir);
            } else {
                String account = "default";
                java.io.File base = new java.io.File(System.getProperty("java.io.tmpdir"));
                if (credential instanceof GoogleAccountCredential) {
                    GoogleAccountCredential c = (GoogleAccountCredential) credential;
                    if (c.accountName != null && !c.accountName.isEmpty()) {
                        account = c.accountName;
                    }
                    if (c.context != null && c.context.getFilesDir() != null) {
                        base = c.context.getFilesDir().getParentFile();
                    }
                }
                folder = new java.io.File(new java.io.File(base, "stub-drive"), account.replaceAll("[^A-Za-z0-9@._-]", "_"));
            }
            return new Drive(folder, applicationName);
        }
    }

    // ---- local store ----

    private java.io.File indexFile() {
        return new java.io.File(folder, "index.json");
    }

    private java.io.File contentFile(String id) {
        return new java.io.File(new java.io.File(folder, "content"), id);
    }

    private synchronized List<File> load() throws IOException {
        List<File> files = new ArrayList<File>();
        java.io.File index = indexFile();
        if (!index.exists()) {
            return files;
        }
        try {
            JSONArray array = new JSONArray(new String(readAll(index), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                List<String> parents = new ArrayList<String>();
                JSONArray p = o.optJSONArray("parents");
                if (p != null) {
                    for (int j = 0; j < p.length(); j++) {
                        parents.add(p.getString(j));
                    }
                }
                File f = new File().setId(o.getString("id")).setName(o.optString("name", null))
                        .setMimeType(o.optString("mimeType", null)).setParents(parents)
                        .setTrashed(o.optBoolean("trashed", false));
                if (o.has("size")) {
                    f.setSize(o.getLong("size"));
                }
                files.add(f);
            }
        } catch (JSONException e) {
            throw new IOException("Broken Drive index " + index, e);
        }
        return files;
    }

    private synchronized void save(List<File> files) throws IOException {
        JSONArray array = new JSONArray();
        try {
            for (File f : files) {
                JSONObject o = new JSONObject();
                o.put("id", f.getId());
                o.put("name", f.getName());
                o.put("mimeType", f.getMimeType());
                o.put("parents", new JSONArray(f.getParents() == null ? new ArrayList<String>() : f.getParents()));
                o.put("trashed", Boolean.TRUE.equals(f.getTrashed()));
                if (f.getSize() != null) {
                    o.put("size", f.getSize().longValue());
                }
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        folder.mkdirs();
        OutputStream out = new FileOutputStream(indexFile());
        try {
            out.write(array.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(java.io.File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }

    private static File copy(File f) {
        return new File().setId(f.getId()).setName(f.getName()).setMimeType(f.getMimeType())
                .setParents(f.getParents()).setTrashed(f.getTrashed()).setSize(f.getSize());
    }

    private long storeContent(String id, FileContent content) throws IOException {
        java.io.File target = contentFile(id);
        target.getParentFile().mkdirs();
        byte[] bytes = readAll(content.getFile());
        OutputStream out = new FileOutputStream(target);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return bytes.length;
    }

    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(?:(mimeType|name)\\s*(=|!=)\\s*'((?:[^'\\\\]|\\\\.)*)'|name\\s+contains\\s+'((?:[^'\\\\]|\\\\.)*)'"
            + "|'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents|trashed\\s*=\\s*(true|false))\\s*");

    /**
     * Unlike the real API, trashed files are left out unless the query has a trashed clause, and a
     * clause that is not understood is skipped rather than refused.
     */
    static boolean matches(File f, String q) {
        if (q == null || q.trim().isEmpty()) {
            return !Boolean.TRUE.equals(f.getTrashed());
        }
        boolean trashedClause = false;
        for (String clause : q.split("(?i)\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                continue;
            }
            if (m.group(1) != null) {
                String value = m.group(3).replace("\\'", "'");
                String actual = "mimeType".equals(m.group(1)) ? f.getMimeType() : f.getName();
                boolean eq = value.equals(actual);
                if ("=".equals(m.group(2)) != eq) {
                    return false;
                }
            } else if (m.group(4) != null) {
                String name = f.getName() == null ? "" : f.getName();
                if (!name.toLowerCase(Locale.ROOT).contains(m.group(4).replace("\\'", "'").toLowerCase(Locale.ROOT))) {
                    return false;
                }
            } else if (m.group(5) != null) {
                if (f.getParents() == null || !f.getParents().contains(m.group(5))) {
                    return false;
                }
            } else if (m.group(6) != null) {
                trashedClause = true;
                if (Boolean.parseBoolean(m.group(6)) != Boolean.TRUE.equals(f.getTrashed())) {
                    return false;
                }
            }
        }
        return trashedClause || !Boolean.TRUE.equals(f.getTrashed());
    }

    public class Files {
        public List list() {
            return new List();
        }

        public Create create(File metadata) {
            return new Create(metadata, null);
        }

        public Create create(File metadata, FileContent content) {
            return new Create(metadata, content);
        }

        public Update update(String fileId, File metadata) {
            return new Update(fileId, metadata, null);
        }

        public Update update(String fileId, File metadata, FileContent content) {
            return new Update(fileId, metadata, content);
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public class List {
            private String q;
            private String spaces;

            public List setQ(String q) {
                this.q = q;
                return this;
            }

            /**
             * Ignored here; the real API limits the search to the given spaces.
             */
            public List setSpaces(String spaces) {
                this.spaces = spaces;
                return this;
            }

            /**
             * Ignored here: every file comes back with all its fields, where the real API returns
             * only those asked for.
             */
            public List setFields(String fields) {
                return this;
            }

            /**
             * Ignored, and the FileList never carries a next page token: all matches come back at
             * once, where the real API pages them.
             */
            public List setPageToken(String token) {
                return this;
            }

            public FileList execute() throws IOException {
                java.util.List<File> found = new ArrayList<File>();
                for (File f : load()) {
                    if (matches(f, q)) {
                        found.add(copy(f));
                    }
                }
                return new FileList().setFiles(found);
            }
        }

        public class Create {
            private final File metadata;
            private final FileContent content;

            Create(File metadata, FileContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            public Create setFields(String fields) {
                return this;
            }

            public File execute() throws IOException {
                synchronized (Drive.this) {
                    java.util.List<File> files = load();
                    // The id is a random hex string and a file with no parent gets the literal
                    // "root"; real Drive stores its own id for the root folder.
                    File f = copy(metadata).setId(UUID.randomUUID().toString().replace("-", ""));
                    if (f.getParents() == null || f.getParents().isEmpty()) {
                        java.util.List<String> root = new ArrayList<String>();
                        root.add("root");
                        f.setParents(root);
                    }
                    f.setTrashed(false);
                    if (content != null) {
                        f.setSize(storeContent(f.getId(), content));
                    }
                    files.add(f);
                    save(files);
                    return copy(f);
                }
            }
        }

        public class Update {
            private final String fileId;
            private final File metadata;
            private final FileContent content;

            Update(String fileId, File metadata, FileContent content) {
                this.fileId = fileId;
                this.metadata = metadata;
                this.content = content;
            }

            public Update setFields(String fields) {
                return this;
            }

            public File execute() throws IOException {
                synchronized (Drive.this) {
                    java.util.List<File> files = load();
                    for (File f : files) {
                        if (f.getId().equals(fileId)) {
                            if (metadata != null) {
                                if (metadata.getName() != null) {
                                    f.setName(metadata.getName());
                                }
                                if (metadata.getMimeType() != null) {
                                    f.setMimeType(metadata.getMimeType());
                                }
                                if (metadata.getTrashed() != null) {
                                    f.setTrashed(metadata.getTrashed());
                                }
                            }
                            if (content != null) {
                                f.setSize(storeContent(f.getId(), content));
                            }
                            save(files);
                            return copy(f);
                        }
                    }
                    throw new IOException("404 File not found: " + fileId);
                }
            }
        }

        public class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            /**
             * Only this entry and its bytes go; the real API also deletes the descendants of a
             * folder that the user owns.
             */
            public Void execute() throws IOException {
                synchronized (Drive.this) {
                    java.util.List<File> files = load();
                    for (java.util.Iterator<File> it = files.iterator(); it.hasNext();) {
                        if (it.next().getId().equals(fileId)) {
                            it.remove();
                            contentFile(fileId).delete();
                            save(files);
                            return null;
                        }
                    }
                    throw new IOException("404 File not found: " + fileId);
                }
            }
        }
    }
}
