// Stand-in for the Bukkit API's org.bukkit.configuration.file.FileConfiguration: values under dotted paths, backed by
// SnakeYAML, with defaults that answer for missing paths and, when copyDefaults is set, are saved too.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	protected Map<Object, Object> values = new LinkedHashMap<Object, Object>();
	private FileConfiguration defaults;
	private final Options options = new Options();

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item is added in this stub, with null as "null" and sections as their map
				// text, whereas Bukkit keeps only strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<Object, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<Object, Object>());
			}
			section = (Map<Object, Object>) section.get(keys[i]);
		}
		// A null value is stored in this stub as a key with no value and is saved that way,
		// whereas Bukkit's set removes the key on null.
		section.put(keys[keys.length - 1], value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return options;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Object data = options.copyDefaults && defaults != null ? merge(defaults.values, values) : values;
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(data, writer);
		}
	}

	// The defaults with the values laid over them, section by section
	private static Map<Object, Object> merge(Map<?, ?> defaults, Map<?, ?> values) {
		Map<Object, Object> merged = new LinkedHashMap<Object, Object>(defaults);
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			Object under = merged.get(entry.getKey());
			boolean sections = under instanceof Map && entry.getValue() instanceof Map;
			merged.put(entry.getKey(), sections ? merge((Map<?, ?>) under, (Map<?, ?>) entry.getValue()) : entry.getValue());
		}
		return merged;
	}

	public class Options {

		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
