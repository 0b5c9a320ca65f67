// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no package
// registry here serves. One static tree of TreeMaps holds every value; listener callbacks are posted
// to the main looper, as the real SDK delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private static final Map<String, Object> root = new TreeMap<>();
    private static final Map<Object, String> listeners = new LinkedHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        List<Object[]> events = new ArrayList<>();
        for (Map.Entry<Object, String> l : listeners.entrySet()) {
            String at = l.getValue();
            if (l.getKey() instanceof ValueEventListener) {
                if (within(path, at) || within(at, path)) {
                    events.add(new Object[]{l.getKey(), at, null});
                }
            } else if (within(path, at) && !path.equals(at)) {
                String name = path.substring(at.isEmpty() ? 0 : at.length() + 1).split("/")[0];
                String childPath = at.isEmpty() ? name : at + "/" + name;
                events.add(new Object[]{l.getKey(), childPath, get(childPath) == null});
            }
        }
        Map<String, Object> node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                node.put(keys[i], next = new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) next;
        }
        node.put(keys[keys.length - 1], value);
        for (Object[] e : events) {
            DataSnapshot snapshot = new DataSnapshot(get((String) e[1]));
            if (e[0] instanceof ValueEventListener) {
                ValueEventListener listener = (ValueEventListener) e[0];
                // In this stub a value listener gets no callback when the value at its path is
                // null, here and in addValueEventListener; Firebase calls onDataChange then too,
                // with a snapshot that does not exist.
                if (snapshot.getValue() != null) {
                    post(() -> listener.onDataChange(snapshot));
                }
            } else if ((Boolean) e[2]) {
                // previousChildName is always null in this stub, while Firebase passes the key of
                // the sibling before the child; onChildRemoved is never called here, even where
                // Firebase would report a removal.
                post(() -> ((ChildEventListener) e[0]).onChildAdded(snapshot, null));
            } else {
                post(() -> ((ChildEventListener) e[0]).onChildChanged(snapshot, null));
            }
        }
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.put(listener, path);
        Object value = get(path);
        if (value != null) {
            post(() -> listener.onDataChange(new DataSnapshot(value)));
        }
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        listeners.put(listener, path);
        Object value = get(path);
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                post(() -> listener.onChildAdded(new DataSnapshot(child), null));
            }
        }
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private static Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node == root && root.isEmpty() ? null : node;
    }

    private static boolean within(String path, String at) {
        return (path + "/").startsWith(at.isEmpty() ? "" : at + "/");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
