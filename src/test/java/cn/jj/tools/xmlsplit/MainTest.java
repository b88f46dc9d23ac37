/*
 * Each test writes one input document through split, runs Main on it, and compares the files left
 * in the output folder with expected strings. Item files are named after the item's id, and each
 * lut file holds the highest lastUpdate or uptime among the items actually written. Bad arguments
 * end the program through System.exit, so those checks run Main in a child JVM instead.
 */
package cn.jj.tools.xmlsplit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program as a user does, on an input written to a temporary folder, and reads back the
 * files it writes.
 */
public class MainTest {

	/**
	 * Each test gets a fresh folder that is removed afterwards, so split can create the fixed name
	 * in.xml once per test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Splits a document with the given root content into a not yet existing output folder. */
	private File split(String rootContent) throws IOException {
		File in = tmp.newFile("in.xml");
		Files.write(in.toPath(), ("<root>" + rootContent + "</root>").getBytes(StandardCharsets.UTF_8));
		// Neither out nor nested exists yet, so every test also relies on Main creating the
		// missing folders.
		File out = new File(tmp.getRoot(), "out/nested");
		new Main(new String[] { in.getPath(), out.getPath() });
		return out;
	}

	private static String read(File dir, String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * For example, lut(900) gives <root><lastUpdate>900</lastUpdate></root>, the exact content
	 * expected in a lut file.
	 */
	private static String lut(int lastUpdate) {
		return "<root><lastUpdate>" + lastUpdate + "</lastUpdate></root>";
	}

	@Test
	public void matchesAreWrittenPerProductWithSortedAwardsAndHighestLastUpdate() throws IOException {
		// Of the four matches only 101 and 102 get a file: id 0 is skipped, and the empty hot tag
		// of 103 leaves it without a file too.
		File out = split("<matchs>"
				+ "<match><productId>101</productId><productName>A &amp; B</productName><newCategoryId>5</newCategoryId>"
				+ "<categoryId>3</categoryId><lastUpdate>900</lastUpdate><awards><award><position>2nd</position>"
				+ "<desc>&lt;gold&gt;</desc><serial>2</serial></award>"
				+ "<award><position>1st</position><serial>1</serial></award></awards></match>"
				+ "<match><productId>102</productId><categoryId>3</categoryId><newCategoryId>6</newCategoryId>"
				+ "<lastUpdate>800</lastUpdate></match>"
				+ "<match><productId>0</productId><lastUpdate>1000</lastUpdate></match>"
				+ "<match><productId>103</productId><lastUpdate>950</lastUpdate><hot></hot></match>"
				+ "</matchs>");

		String first = read(out, "101_mc.xml");
		// newCategoryId 5 is written as categoryId in place of the input categoryId 3, and the
		// escaped ampersand stays escaped.
		assertTrue(first.contains("<productName>A &amp; B</productName><categoryId>5</categoryId>"));
		// Awards come out ordered by serial, 1st before 2nd, and the award with no desc gets an
		// empty one.
		assertTrue(first.contains("<awards><award><position>1st</position><desc></desc><serial>1</serial></award>"
				+ "<award><position>2nd</position><desc>&lt;gold&gt;</desc><serial>2</serial></award></awards>"));
		assertTrue(read(out, "102_mc.xml").contains("<categoryId>6</categoryId>"));
		assertFalse(new File(out, "0_mc.xml").exists());
		assertFalse(new File(out, "103_mc.xml").exists());
		// 900 is the highest lastUpdate among the written matches; the skipped ones with 1000 and
		// 950 do not count.
		assertEquals(lut(900), read(out, "match_config_lut.xml"));
	}

	@Test
	public void waresAreWrittenPerId() throws IOException {
		File out = split("<wares><ware><id>7</id><name>Gem &amp; Co</name><compose>2</compose><uptime>300</uptime></ware></wares>");

		// Absent tags are written empty and reward as 0, while compose is written as 1 although
		// the input gives 2.
		assertEquals("<ware><id>7</id><name>Gem &amp; Co</name><explain></explain><intro></intro>"
				+ "<merit_ware></merit_ware><compose>1</compose><reward>0</reward>"
				+ "<reward_desc></reward_desc><uptime>300</uptime></ware>", read(out, "ware_7.xml"));
		assertEquals(lut(300), read(out, "ware_intro_lut.xml"));
	}

	@Test
	public void growsAreWrittenPerId() throws IOException {
		File out = split("<grows><grow><id>3</id><name>Level</name><intro>1 &lt; 2</intro><uptime>400</uptime></grow></grows>");

		// The missing explain is added empty before intro, and the escaped less-than sign stays
		// escaped.
		assertEquals("<grow><id>3</id><name>Level</name><explain></explain><intro>1 &lt; 2</intro>"
				+ "<uptime>400</uptime></grow>", read(out, "grow_3.xml"));
		assertEquals(lut(400), read(out, "grow_intro_lut.xml"));
	}

	@Test
	public void composeRulesAreWrittenPerSidWithoutSuffix() throws IOException {
		File out = split("<composes><compose><sid>9</sid><cond>1:2-5:gold:7|2:3:gem:8</cond><consume>2:1:gem:8</consume>"
				+ "<type>0|1</type><uptime>500</uptime><result>2:1:crown:9</result><resultname>Crown</resultname>"
				+ "<prior>1</prior></compose></composes>");

		// The file name has no .xml suffix; uptime leaves the item for the lut file, and status 0
		// and multiple 1 are added.
		assertEquals("<compose><sid>9</sid><cond>1:2-5:gold:7|2:3:gem:8</cond><consume>2:1:gem:8</consume>"
				+ "<type>0|1</type><status>0</status><result>2:1:crown:9</result><resultname>Crown</resultname>"
				+ "<prior>1</prior><multiple>1</multiple></compose>", read(out, "warecompose_9"));
		assertEquals(lut(500), read(out, "warecompose_lut.xml"));
	}

	@Test
	public void rankDataIsSplitIntoRulesAndMatchCredits() throws IOException {
		// The uptime attributes on datas, not any item tag, feed the two lut files. The first
		// data, without match_id, becomes rankrule_4, and the second becomes
		// rankmatchcredit_4_101.
		File out = split("<datas rule_uptime=\"600\" match_uptime=\"700\">"
				+ "<data><rule_id>4</rule_id><rule_desc>Top ten</rule_desc></data>"
				+ "<data><match_id>101</match_id><rule_id>4</rule_id><credit_detail>1:100</credit_detail></data>"
				+ "<data><match_id>102</match_id><status></status><rule_id>4</rule_id></data>"
				+ "</datas>");

		assertEquals("<root><rule>Top ten</rule></root>", read(out, "rankrule_4.xml"));
		assertEquals("<root><match_id>101</match_id><match_name></match_name><credit_detail>1:100</credit_detail>"
				+ "<status>0</status><rule_id>4</rule_id><priority>0</priority></root>",
				read(out, "rankmatchcredit_4_101.xml"));
		// The third data has an empty status ahead of its rule_id, and no file may appear for it
		// under rule id 0.
		assertFalse(new File(out, "rankmatchcredit_0_102.xml").exists());
		assertEquals(lut(600), read(out, "rankrule_lut.xml"));
		assertEquals(lut(700), read(out, "rankmatchcredit_lut.xml"));
	}

	@Test
	public void onlyKnownContainersAreScannedWhateverItemTheyHold() throws IOException {
		// Only the container name is checked: the ware under other is ignored, while the ware
		// under matchs is still written as a ware.
		File out = split("<other><ware><id>1</id></ware></other><matchs><ware><id>2</id></ware></matchs>");

		assertFalse(new File(out, "ware_1.xml").exists());
		assertTrue(new File(out, "ware_2.xml").exists());
	}

	@Test
	public void datasWithoutUptimeAttributesStopsTheRestOfTheDocument() throws IOException {
		// Without the uptime attributes the rule file is still written, but no lut file is, and
		// the wares after datas are never reached.
		File out = split("<datas><data><rule_id>4</rule_id><rule_desc>x</rule_desc></data></datas>"
				+ "<wares><ware><id>7</id></ware></wares>");

		assertTrue(new File(out, "rankrule_4.xml").exists());
		assertFalse(new File(out, "rankrule_lut.xml").exists());
		assertFalse(new File(out, "ware_7.xml").exists());
	}

	@Test
	public void badArgumentsPrintAnErrorAndWriteNothing() throws Exception {
		// The first run gives one argument and the second names a missing input; both must print
		// ERROR and exit with 1 without creating the output folder.
		File out = new File(tmp.getRoot(), "out");

		assertTrue(runInChild(out.getPath()).startsWith("ERROR"));
		assertTrue(runInChild(new File(tmp.getRoot(), "missing.xml").getPath(), out.getPath()).startsWith("ERROR"));
		assertFalse(out.exists());
	}

	/** The checks call System.exit, so the program runs in its own JVM. */
	private String runInChild(String... args) throws Exception {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), Main.class.getName()));
		command.addAll(Arrays.asList(args));
		File console = tmp.newFile();
		// Both output streams go to one file, so ERROR is found whichever stream carries it and
		// the child cannot block on a full pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(console).start();
		assertEquals(1, process.waitFor());
		// ISO-8859-1 maps every byte to a character, so decoding the output cannot fail.
		return new String(Files.readAllBytes(console.toPath()), StandardCharsets.ISO_8859_1);
	}
}
