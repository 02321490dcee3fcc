// Stand-in for the RCSP device SDK: a command, its id and parameters, and the reply's status.
package com.jieli.bluetooth.bean.base;

import java.util.Arrays;

public class CommandBase {
    private final int id;
    private final Object[] params;
    private int status;

    public CommandBase(int id, Object... params) {
        this.id = id;
        this.params = params;
    }

    public int getId() {
        return id;
    }

    public Object[] getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", status=" + status + ", params=" + Arrays.deepToString(params) + "}";
    }
}
