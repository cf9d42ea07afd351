package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WorkDataFactory {
    private WorkDataFactory() {
    }

    /**
     * The input that the worker hands to the Dart side: the task's name, its data (may be null),
     * its options and the unique name.
     */
    public static WorkData buildInputData(String taskName, Map data, TaskOptions options, String uniqueName) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("taskName", taskName);
        values.put("payload", data);
        values.put("options", options);
        values.put("uniqueName", uniqueName);
        return new WorkData(values);
    }
}
