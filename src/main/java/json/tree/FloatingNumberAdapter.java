/*
 * Reads and writes nullable floating-point numbers: kind 0 handles doubles and any other kind
 * handles floats. A null value is written as a JSON null, and a value whose peek is 9 is read as
 * null. Other values pass through VolumeDialogHolder.checkNumber before being written.
 */
package json.tree;

import app.tasks2.VolumeDialogHolder;

import json.stream.JsonInput;
import json.stream.JsonOutput;

public final class FloatingNumberAdapter extends TypeAdapter {

    public final int kind;

    public FloatingNumberAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object read(JsonInput in) {
        Object result;

        switch (kind) {
            case 0:
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                result = in.nextDouble();
                break;
            default:
                if (in.peek() == 9) {
                    in.nextNull();
                    return null;
                }
                // Floats are read as doubles and then narrowed, so 0.1 comes back as 0.1f.
                result = (float) in.nextDouble();
                break;
        }
        return result;
    }

    @Override
    public void write(JsonOutput out, Object value) {
        Number doubleNumber = (Number) value;
        double doubleValue;

        switch (kind) {
            case 0:
                if (doubleNumber == null) {
                    out.nullValue();
                } else {
                    doubleValue = doubleNumber.doubleValue();
                    VolumeDialogHolder.checkNumber(doubleValue);
                    out.writeDouble(doubleValue);
                }
                break;
            default:
                if (doubleNumber == null) {
                    out.nullValue();
                } else {
                    float floatValue = doubleNumber.floatValue();
                    VolumeDialogHolder.checkNumber(floatValue);
                    // A Float is written as it is; any other Number is converted, so a Double 2.5
                    // is written as Float 2.5.
                    out.writeNumber(!(doubleNumber instanceof Float) ? Float.valueOf(floatValue) : doubleNumber);
                }
                break;
        }
    }
}
