// Stand-in for the download manager's Error: why a download or an enqueue failed.
package download;

public enum Error {
    BAD_REQUEST("the request's URL or file path is not valid"),
    HTTP_ERROR("the server answered with an error status"),
    CONNECTION_FAILED("could not read from the server"),
    FILE_WRITE_FAILED("could not write the downloaded file");

    private final String description;

    Error(String description) { this.description = description; }

    @Override
    public String toString() { return name() + ": " + description; }
}
