package xyz.ZalbeTra.UVote;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.Yaml;

import standin.ConsoleServer;

/** This module's plug-in, loaded from its plugin.yml by the stand-in server in a folder of its own. */
class ServerRun {
    final Path folder;
    final ConsoleServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Settings, YAML lines, go to config.yml before the plug-in loads; the jar's defaults stand behind them. */
    ServerRun(Path folder, String... settings) throws Exception {
        this.folder = folder;
        if (settings.length > 0) {
            Files.createDirectories(config().getParent());
            Files.write(config(), List.of(settings));
        }
        server = new ConsoleServer(folder.toFile(), new PrintStream(printed, true, UTF_8));
        server.load(Path.of("target/classes").toUri().toURL());
    }

    /** Everything the console has printed. */
    String printed() {
        return printed.toString(UTF_8);
    }

    /** Types the console lines and returns what they printed. */
    String type(String... lines) {
        int from = printed().length();
        for (String line : lines) {
            server.execute(line);
        }
        return printed().substring(from);
    }

    /** How often part stands in text. */
    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    static Map<String, Object> yaml(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file)) {
            return new Yaml().load(reader);
        }
    }

    Path config() {
        return folder.resolve("plugins/UVote/config.yml");
    }
}
