/*
 * Packs one day's weather into ten bytes: day number, a four-byte date time, weather type, minimum
 * and maximum, humidity and an umbrella flag.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;

class WristbandWeatherDataPacker implements BaseWristbandPacker<WristbandWeatherData> {

    private static WristbandWeatherDataPacker INSTANCE = new WristbandWeatherDataPacker();

    private WristbandWeatherDataPacker() {
    }

    public static WristbandWeatherDataPacker getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] packWriteData(WristbandWeatherData writeData) {
        byte[] data = new byte[10];

        data[0] = (byte) (writeData.getDayNumber());

        long dateTime = writeData.getDateTime();
        // Only the low 32 bits of dateTime are sent, least significant byte first.
        data[1] = (byte) (dateTime & 0xff);
        data[2] = (byte) ((dateTime & 0xff00) >> 8);
        data[3] = (byte) ((dateTime & 0xff0000) >> 16);
        data[4] = (byte) ((dateTime & 0xff000000) >> 24);

        data[5] = (byte) (writeData.getWristbandWeatherEnum().getType());
        // Each value is cast to one byte, so a negative minimum such as -5 is sent as 0xFB.
        data[6] = (byte) (writeData.getMin());
        data[7] = (byte) (writeData.getMax());
        data[8] = (byte) (writeData.getHumidity());
        data[9] = (byte) (writeData.isNeedUmbrella() ? 1 : 0);

        return data;
    }
}
