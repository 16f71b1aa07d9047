// Stand-in for the OpenVPN library (de.blinkt.openvpn), not served by any registry here: parses
// OpenVPN config text (options, inline <tag> blocks) and builds a profile from its remote lines.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigParser {
    private final Map<String, List<List<String>>> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            List<String> words = split(line.trim());
            if (words.isEmpty()) continue;
            String name = words.get(0);
            if (name.startsWith("<") && name.endsWith(">") && !name.startsWith("</")) {
                String tag = name.substring(1, name.length() - 1);
                StringBuilder body = new StringBuilder();
                String inner;
                while ((inner = in.readLine()) != null && !inner.trim().equals("</" + tag + ">")) {
                    body.append(inner).append('\n');
                }
                if (inner == null) throw new ConfigParseError("No closing tag found for <" + tag + ">");
                words = new ArrayList<>();
                words.add(tag);
                words.add(body.toString());
            }
            options.computeIfAbsent(words.get(0), k -> new ArrayList<>()).add(words);
        }
    }

    /** Words of one line; double quotes group words, # or ; outside quotes start a comment. */
    private static List<String> split(String line) throws ConfigParseError {
        // Only double quotes group words here; the library's parser also handles single quotes and
        // backslash escapes.
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (quoted) {
                if (c == '"') quoted = false; else word.append(c);
            } else if (c == '"') {
                quoted = true;
                if (word == null) word = new StringBuilder();
            } else if ((c == '#' || c == ';') && word == null) {
                break;
            } else if (Character.isWhitespace(c)) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        if (quoted) throw new ConfigParseError("Unterminated quote in: " + line);
        if (word != null) words.add(word.toString());
        return words;
    }

    private List<String> last(String name) {
        List<List<String>> all = options.get(name);
        return all == null ? null : all.get(all.size() - 1);
    }

    /**
     * Only remote, proto and port are read here; the library's convertProfile also maps
     * credentials, certificates and many other options into the profile.
     */
    public VpnProfile convertProfile() throws ConfigParseError, IOException {
        List<List<String>> remotes = options.get("remote");
        if (remotes == null) throw new ConfigParseError("No remote line found in the config");
        List<String> proto = last("proto");
        List<String> port = last("port");
        boolean udp = proto == null || proto.size() < 2 || !proto.get(1).startsWith("tcp");
        String defaultPort = port != null && port.size() > 1 ? port.get(1) : "1194";
        VpnProfile profile = new VpnProfile();
        profile.mConnections = new Connection[remotes.size()];
        for (int i = 0; i < remotes.size(); i++) {
            List<String> remote = remotes.get(i);
            if (remote.size() < 2) throw new ConfigParseError("remote without a host");
            Connection c = new Connection();
            c.mServerName = remote.get(1);
            c.mServerPort = remote.size() > 2 ? remote.get(2) : defaultPort;
            c.mUseUdp = remote.size() > 3 ? !remote.get(3).startsWith("tcp") : udp;
            profile.mConnections[i] = c;
        }
        return profile;
    }

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }
}
