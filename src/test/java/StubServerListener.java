/*
 * Builds the server folder before any test runs: a copied phrase table that tests can rewrite, and
 * a link to the shared audio instead of a copy. Port 0 lets the OS choose; the real port and the
 * folder go into system properties that the tests read.
 */
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the server stand-in once for the whole test run, on a free port of this machine and from
 * a copy of its data that the tests may change, unless safarini.base_url already names a server.
 */
public class StubServerListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		if (System.getProperty("safarini.base_url") == null) {
			Path folder = Files.createTempDirectory("phrase-server");
			Files.copy(Paths.get("stubs/server/phrases.tsv"), folder.resolve("phrases.tsv"));
			Files.createSymbolicLink(folder.resolve("audio"), Paths.get("stubs/server/audio").toAbsolutePath());
			int port = PhraseServer.start(0, folder).getAddress().getPort();
			System.setProperty("safarini.base_url", "http://127.0.0.1:" + port + "/");
			System.setProperty("safarini.server_folder", folder.toString());
		}
	}
}
