package json.tree;

import app.reflect.TypeToken;
import app.tasks2.VolumeDialogHolder;

// creates TypeAdapter instances.
public interface TypeAdapterFactory {

    // return a type adapter for typeToken
    TypeAdapter create(VolumeDialogHolder gson, TypeToken typeToken);
}
