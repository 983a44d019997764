package app.menubuilder;

import app.callbacks.TaskCallback;

/** A menu of merged appcompat code; only what BackgroundTask reads. */
public class MenuModel {
    public TaskCallback callback;
}
