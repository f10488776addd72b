package data.scripts;

public class Mimikko_tools {
}
