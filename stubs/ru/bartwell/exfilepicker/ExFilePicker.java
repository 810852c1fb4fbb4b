// Stand-in for ExFilePicker (ru.bartwell:exfilepicker): a small working replacement, since the served
// 2.1 needs the old support library and Glide 3. Holds the choice and sorting types the picker takes.
package ru.bartwell.exfilepicker;

public class ExFilePicker {

    public enum ChoiceType {
        FILES
    }

    public enum SortingType {
        NAME_ASC, NAME_DESC
    }
}
